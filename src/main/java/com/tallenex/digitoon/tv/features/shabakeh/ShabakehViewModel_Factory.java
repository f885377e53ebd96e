/*
 * Builds ShabakehViewModel objects for Dagger: the factory holds a provider of
 * ProductRemoteRepository, and each get call asks that provider for a repository and hands it to
 * the view model constructor through newInstance.
 */
package com.tallenex.digitoon.tv.features.shabakeh;

import com.tallenex.digitoon.core.data.repository.remote.ProductRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShabakehViewModel_Factory implements Factory<ShabakehViewModel> {
    private final Provider<ProductRemoteRepository> productRemoteRepositoryProvider;

    public ShabakehViewModel_Factory(Provider<ProductRemoteRepository> productRemoteRepositoryProvider) {
        this.productRemoteRepositoryProvider = productRemoteRepositoryProvider;
    }

    @Override
    public ShabakehViewModel get() {
        return newInstance(productRemoteRepositoryProvider.get());
    }

    public static ShabakehViewModel_Factory create(Provider<ProductRemoteRepository> productRemoteRepositoryProvider) {
        return new ShabakehViewModel_Factory(productRemoteRepositoryProvider);
    }

    /**
     * Each call constructs a new view model and caches nothing, so any reuse of one instance has
     * to come from the caller's scope.
     */
    public static ShabakehViewModel newInstance(ProductRemoteRepository productRemoteRepository) {
        return new ShabakehViewModel(productRemoteRepository);
    }
}
