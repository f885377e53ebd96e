/*
 * Builds LoginViewModel for Dagger from providers of the login remote, user local and user remote
 * repositories. create() stores the providers in a new factory without resolving them. get()
 * resolves each provider on every call, left to right, and passes the results to newInstance(),
 * which invokes the LoginViewModel constructor.
 */
package com.tallenex.digitoon.tv.features.login;

import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository;
import com.tallenex.digitoon.core.data.repository.remote.LoginRemoteRepository;
import com.tallenex.digitoon.core.data.repository.remote.UserRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginRemoteRepository> loginRemoteRepositoryProvider;

  private final Provider<UserLocalRepository> userLocalRepositoryProvider;

  private final Provider<UserRemoteRepository> userRemoteRepositoryProvider;

  public LoginViewModel_Factory(Provider<LoginRemoteRepository> loginRemoteRepositoryProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<UserRemoteRepository> userRemoteRepositoryProvider) {
    this.loginRemoteRepositoryProvider = loginRemoteRepositoryProvider;
    this.userLocalRepositoryProvider = userLocalRepositoryProvider;
    this.userRemoteRepositoryProvider = userRemoteRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every call builds a new LoginViewModel; only the providers decide whether the repositories
    // passed in are shared between those instances.
    return newInstance(loginRemoteRepositoryProvider.get(), userLocalRepositoryProvider.get(), userRemoteRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<LoginRemoteRepository> loginRemoteRepositoryProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<UserRemoteRepository> userRemoteRepositoryProvider) {
    return new LoginViewModel_Factory(loginRemoteRepositoryProvider, userLocalRepositoryProvider, userRemoteRepositoryProvider);
  }

  /**
   * Static, so callers that already hold the three repositories can build the view model without
   * any providers.
   */
  public static LoginViewModel newInstance(LoginRemoteRepository loginRemoteRepository,
      UserLocalRepository userLocalRepository, UserRemoteRepository userRemoteRepository) {
    return new LoginViewModel(loginRemoteRepository, userLocalRepository, userRemoteRepository);
  }
}
