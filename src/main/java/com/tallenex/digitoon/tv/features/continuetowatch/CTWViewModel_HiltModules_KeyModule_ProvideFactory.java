/*
 * Supplies KeyModule's boolean entry to Dagger through one shared factory instance. InstanceHolder
 * builds it on the first call to create(), and get() delegates to KeyModule.provide(), which
 * returns true.
 */
package com.tallenex.digitoon.tv.features.continuetowatch;

import dagger.internal.Factory;

public final class CTWViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CTWViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CTWViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CTWViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CTWViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
