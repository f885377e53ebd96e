package com.tallenex.digitoon.tv.features.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * This module is declaring the multi-binding keys available for the @{@link HomeViewModel}. It
 * binds a {@literal @}{@link dagger.multibindings.LazyClassKey} of the view model class
 * to its instance, to be used to construct the @{@link HomeViewModel} as requested.
 *
 * <p>See {@link dagger.hilt.android.lifecycle.HiltViewModel} for more details.
 */
public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {}


  /**
   * Binds HomeViewModel into the ViewModel map under a lazily resolved class key, so the class is
   * only loaded when that key is requested.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HomeViewModel vm);
  }


  /**
   * Records HomeViewModel's key in a separate map. The true value only marks presence.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

}
