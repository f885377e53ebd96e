/*
 * Builds CTWViewModel objects for Dagger from two repository providers: the product repository and
 * the shared repository. The constructor only stores the providers, and each get() reads both and
 * passes them to newInstance. create() is the static entry point that wires the providers in, and
 * newInstance() skips providers entirely when both repositories are already at hand.
 */
package com.tallenex.digitoon.tv.features.continuetowatch;

import com.tallenex.digitoon.core.data.repository.remote.ProductRemoteRepository;
import com.tallenex.digitoon.core.data.repository.remote.SharedRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CTWViewModel_Factory implements Factory<CTWViewModel> {
  private final Provider<ProductRemoteRepository> productRemoteRepositoryProvider;

  private final Provider<SharedRemoteRepository> sharedRemoteRepositoryProvider;

  public CTWViewModel_Factory(
      Provider<ProductRemoteRepository> productRemoteRepositoryProvider,
      Provider<SharedRemoteRepository> sharedRemoteRepositoryProvider) {
    this.productRemoteRepositoryProvider = productRemoteRepositoryProvider;
    this.sharedRemoteRepositoryProvider = sharedRemoteRepositoryProvider;
  }

  @Override
  public CTWViewModel get() {
    // The product repository must come before the shared repository to match CTWViewModel's
    // constructor. Each call reads the providers again, so the scope each provider uses decides
    // whether repositories are shared between view models.
    return newInstance(productRemoteRepositoryProvider.get(), sharedRemoteRepositoryProvider.get());
  }

  public static CTWViewModel_Factory create(
      Provider<ProductRemoteRepository> productRemoteRepositoryProvider,
      Provider<SharedRemoteRepository> sharedRemoteRepositoryProvider) {
    return new CTWViewModel_Factory(productRemoteRepositoryProvider, sharedRemoteRepositoryProvider);
  }

  public static CTWViewModel newInstance(ProductRemoteRepository productRemoteRepository,
      SharedRemoteRepository sharedRemoteRepository) {
    return new CTWViewModel(productRemoteRepository, sharedRemoteRepository);
  }
}
