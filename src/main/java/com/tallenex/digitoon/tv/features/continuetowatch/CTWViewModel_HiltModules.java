/*
 * Registers CTWViewModel with Hilt's view model lookup. BindsModule maps the class key to the view
 * model as a ViewModel, and KeyModule adds that same key to the key set Hilt consults.
 */
package com.tallenex.digitoon.tv.features.continuetowatch;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CTWViewModel_HiltModules {
  private CTWViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CTWViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CTWViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the CTWViewModel key to the key-set map; the entry's value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CTWViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
