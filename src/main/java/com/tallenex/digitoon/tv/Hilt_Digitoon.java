/*
 * The base of the application class. It holds a component manager whose supplier builds the Dagger
 * singleton component around this application as its context. In onCreate it injects the
 * application once, before Application.onCreate runs. Digitoon calls super.onCreate first, so its
 * fields are set before its own onCreate body goes on.
 */
package com.tallenex.digitoon.tv;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's Gradle plugin would give Digitoon: it builds the singleton component and
 * injects the application before its onCreate runs.
 */
public abstract class Hilt_Digitoon extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The manager calls this supplier to build the component.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerDigitoon_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_Digitoon.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are ready to any code that runs
    // after this call returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes a repeated call do nothing, so the application is injected only once.
    if (!injected) {
      injected = true;
      ((Digitoon_GeneratedInjector) generatedComponent()).injectDigitoon(UnsafeCasts.<Digitoon>unsafeCast(this));
    }
  }
}
