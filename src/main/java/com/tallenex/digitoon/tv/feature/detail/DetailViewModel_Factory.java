/*
 * Builds DetailViewModel instances for Dagger. The factory keeps one Provider for each of the five
 * constructor dependencies and resolves them only when get() is called. create() wraps the
 * providers in a new factory, and get() pulls one value from every provider and hands them to
 * newInstance(). newInstance() is the only place that calls the DetailViewModel constructor.
 * Nothing is cached apart from the stored providers, so each get() returns a new view model.
 */
package com.tallenex.digitoon.tv.feature.detail;

import androidx.lifecycle.SavedStateHandle;

import com.tallenex.digitoon.core.data.datasource.remote.ApiService;
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository;
import com.tallenex.digitoon.core.data.repository.remote.ProductRemoteRepository;
import com.tallenex.digitoon.core.data.repository.remote.SharedRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  /**
   * Providers are stored unresolved, so whether repeated get() calls see the same dependency
   * object depends on how each provider is bound, not on this class.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProductRemoteRepository> productRemoteRepositoryProvider;

  private final Provider<SharedRemoteRepository> sharedRemoteRepositoryProvider;

  private final Provider<UserLocalRepository> userLocalRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProductRemoteRepository> productRemoteRepositoryProvider,
      Provider<SharedRemoteRepository> sharedRemoteRepositoryProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.productRemoteRepositoryProvider = productRemoteRepositoryProvider;
    this.sharedRemoteRepositoryProvider = sharedRemoteRepositoryProvider;
    this.userLocalRepositoryProvider = userLocalRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DetailViewModel get() {
    // Each provider is asked once per call, in the same order as the constructor parameters.
    return newInstance(savedStateHandleProvider.get(), productRemoteRepositoryProvider.get(), sharedRemoteRepositoryProvider.get(), userLocalRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static DetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProductRemoteRepository> productRemoteRepositoryProvider,
      Provider<SharedRemoteRepository> sharedRemoteRepositoryProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DetailViewModel_Factory(savedStateHandleProvider, productRemoteRepositoryProvider, sharedRemoteRepositoryProvider, userLocalRepositoryProvider, apiServiceProvider);
  }

  /**
   * Arguments are passed straight through in order, with no null checks.
   */
  public static DetailViewModel newInstance(SavedStateHandle savedStateHandle,
      ProductRemoteRepository productRemoteRepository,
      SharedRemoteRepository sharedRemoteRepository, UserLocalRepository userLocalRepository,
      ApiService apiService) {
    return new DetailViewModel(savedStateHandle, productRemoteRepository, sharedRemoteRepository, userLocalRepository, apiService);
  }
}
