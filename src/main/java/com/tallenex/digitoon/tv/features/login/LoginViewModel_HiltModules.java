package com.tallenex.digitoon.tv.features.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * This module is declaring the multi-binding keys available for the @{@link LoginViewModel}. It
 * binds a {@literal @}{@link dagger.multibindings.LazyClassKey} of the view model class
 * to its instance, to be used to construct the @{@link LoginViewModel} as requested.
 *
 * <p>See {@link dagger.hilt.android.lifecycle.HiltViewModel} for more details.
 */
public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {}


  /**
   * Puts LoginViewModel into the ViewModel map under a lazy class key, deferring class loading
   * until the key is looked up.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LoginViewModel vm);
  }


  /**
   * Registers LoginViewModel's key in a separate map. The boolean value only signals that the key
   * exists.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

}
