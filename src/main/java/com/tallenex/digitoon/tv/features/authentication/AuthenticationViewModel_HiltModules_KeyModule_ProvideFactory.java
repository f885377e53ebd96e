/*
 * Supplies the KeyModule marker value for AuthenticationViewModel through Dagger's Factory
 * interface, always delegating to KeyModule.provide().
 */
package com.tallenex.digitoon.tv.features.authentication;

import dagger.internal.Factory;

public final class AuthenticationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthenticationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthenticationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The shared instance is built when create() first loads this holder, and class initialization
   * guarantees it is built only once, even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final AuthenticationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthenticationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
