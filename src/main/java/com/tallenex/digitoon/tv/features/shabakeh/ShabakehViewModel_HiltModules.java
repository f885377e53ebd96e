/*
 * Registers ShabakehViewModel with Hilt's view model map in two parts. BindsModule maps the class
 * key to the injected instance, typed as ViewModel. KeyModule adds the same class key to the key
 * set with a boolean entry.
 */
package com.tallenex.digitoon.tv.features.shabakeh;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShabakehViewModel_HiltModules {
    private ShabakehViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(ShabakehViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(ShabakehViewModel viewModel);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(ShabakehViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            // Always true, so the entry carries nothing beyond its class key.
            return true;
        }
    }
}
