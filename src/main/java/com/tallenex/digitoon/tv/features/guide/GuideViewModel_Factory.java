/*
 * Builds GuideViewModel objects for Dagger from a single product repository provider. The
 * constructor only stores the provider, and each get() reads it and passes the repository to
 * newInstance. create() wraps a provider in a new factory, and newInstance() takes a repository
 * directly.
 */
package com.tallenex.digitoon.tv.features.guide;

import com.tallenex.digitoon.core.data.repository.remote.ProductRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideViewModel_Factory implements Factory<GuideViewModel> {
  private final Provider<ProductRemoteRepository> productRemoteRepositoryProvider;

  public GuideViewModel_Factory(
      Provider<ProductRemoteRepository> productRemoteRepositoryProvider) {
    this.productRemoteRepositoryProvider = productRemoteRepositoryProvider;
  }

  @Override
  public GuideViewModel get() {
    // The provider is read on every call rather than once, so whether guide view models share a
    // repository depends on the provider's scope.
    return newInstance(productRemoteRepositoryProvider.get());
  }

  public static GuideViewModel_Factory create(
      Provider<ProductRemoteRepository> productRemoteRepositoryProvider) {
    return new GuideViewModel_Factory(productRemoteRepositoryProvider);
  }

  public static GuideViewModel newInstance(ProductRemoteRepository productRemoteRepository) {
    return new GuideViewModel(productRemoteRepository);
  }
}
