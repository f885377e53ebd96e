/*
 * Supplies BrowserViewModel instances to Dagger. The static create wraps a repository provider,
 * and each get() asks that provider for a UserLocalRepository and passes it to newInstance, which
 * constructs the view model.
 */
package com.tallenex.digitoon.browser;

import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrowserViewModel_Factory implements Factory<BrowserViewModel> {
  private final Provider<UserLocalRepository> userLocalRepositoryProvider;

  public BrowserViewModel_Factory(Provider<UserLocalRepository> userLocalRepositoryProvider) {
    this.userLocalRepositoryProvider = userLocalRepositoryProvider;
  }

  @Override
  public BrowserViewModel get() {
    // The repository is fetched when get() runs rather than when the factory is built, so each
    // view model receives whatever the provider returns at that moment.
    return newInstance(userLocalRepositoryProvider.get());
  }

  public static BrowserViewModel_Factory create(
      Provider<UserLocalRepository> userLocalRepositoryProvider) {
    return new BrowserViewModel_Factory(userLocalRepositoryProvider);
  }

  public static BrowserViewModel newInstance(UserLocalRepository userLocalRepository) {
    return new BrowserViewModel(userLocalRepository);
  }
}
