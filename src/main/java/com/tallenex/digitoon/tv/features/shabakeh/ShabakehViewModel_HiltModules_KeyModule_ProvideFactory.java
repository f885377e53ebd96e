/*
 * Wraps KeyModule.provide as a Dagger factory so the key-set entry can be supplied on demand; get
 * and the static provide both delegate to it and return true.
 */
package com.tallenex.digitoon.tv.features.shabakeh;

import dagger.internal.Factory;

public final class ShabakehViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static ShabakehViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ShabakehViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The holder builds the one shared factory only on the first create call, since JVM class
     * initialization runs it once.
     */
    private static final class InstanceHolder {
        private static final ShabakehViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE =
                new ShabakehViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
