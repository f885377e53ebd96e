/*
 * The base of the main activity. Its constructor registers a context-available listener, and that
 * listener injects the activity while ComponentActivity's onCreate runs, before the subclass's own
 * code. The component manager is created lazily and only once, even when threads race. onCreate
 * and onDestroy manage a SavedStateHandleHolder for the creation of ViewModels. The ViewModel
 * factory is wrapped so that hiltViewModel() can build classes marked with @HiltViewModel.
 */
package com.tallenex.digitoon.tv;

import android.content.Context;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's Gradle plugin would give MainActivity: it injects the activity once its
 * context is available and hands hiltViewModel() the component's ViewModel factory.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * volatile lets the unlocked first check in componentManager() see a manager that another thread
   * has finished creating.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    // Context-available listeners run inside ComponentActivity.onCreate, so injection happens
    // before super.onCreate returns to MainActivity.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched after super.onCreate. When it reports itself invalid, it is given the
    // activity's default creation extras, from which saved-state handles are made.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null if onDestroy runs without onCreate having reached the assignment.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while no manager exists, and the second check
    // stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory builds the @HiltViewModel classes and hands any other ViewModel class to the
    // default factory it wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
