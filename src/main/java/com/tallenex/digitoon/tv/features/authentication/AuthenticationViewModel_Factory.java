/*
 * Builds AuthenticationViewModel for Dagger from a single provider of
 * AuthenticationRemoteRepository. get() resolves the provider at call time and passes the result
 * to newInstance(), the only caller of the constructor. create() just wraps the provider, so each
 * get() returns a fresh view model.
 */
package com.tallenex.digitoon.tv.features.authentication;

import com.tallenex.digitoon.core.data.repository.remote.AuthenticationRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationViewModel_Factory implements Factory<AuthenticationViewModel> {
  private final Provider<AuthenticationRemoteRepository> authenticationRemoteRepositoryProvider;

  public AuthenticationViewModel_Factory(
      Provider<AuthenticationRemoteRepository> authenticationRemoteRepositoryProvider) {
    this.authenticationRemoteRepositoryProvider = authenticationRemoteRepositoryProvider;
  }

  @Override
  public AuthenticationViewModel get() {
    // The repository is resolved on each call, not once at construction.
    return newInstance(authenticationRemoteRepositoryProvider.get());
  }

  public static AuthenticationViewModel_Factory create(
      Provider<AuthenticationRemoteRepository> authenticationRemoteRepositoryProvider) {
    return new AuthenticationViewModel_Factory(authenticationRemoteRepositoryProvider);
  }

  public static AuthenticationViewModel newInstance(
      AuthenticationRemoteRepository authenticationRemoteRepository) {
    return new AuthenticationViewModel(authenticationRemoteRepository);
  }
}
