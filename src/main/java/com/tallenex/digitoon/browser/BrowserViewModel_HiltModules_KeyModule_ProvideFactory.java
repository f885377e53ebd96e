/*
 * Dagger factory for KeyModule's boolean marker. create returns one shared instance held in a
 * nested holder, and get() unboxes nothing but delegates to KeyModule.provide.
 */
package com.tallenex.digitoon.browser;

import dagger.internal.Factory;

public final class BrowserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BrowserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BrowserViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java initialises this holder class on the first create() call, which builds the shared
   * instance lazily without explicit locking.
   */
  private static final class InstanceHolder {
    private static final BrowserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrowserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
