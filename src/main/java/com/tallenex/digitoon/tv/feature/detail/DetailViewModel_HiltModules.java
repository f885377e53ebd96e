/*
 * Registers DetailViewModel with Hilt: BindsModule puts the view model into the view-model map
 * under its class key, and KeyModule enters that key into the key set.
 */
package com.tallenex.digitoon.tv.feature.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DetailViewModel_HiltModules {
  private DetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker, and what counts is the key's presence in the set.
      return true;
    }
  }
}
