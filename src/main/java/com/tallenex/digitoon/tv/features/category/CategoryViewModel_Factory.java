/*
 * Builds CategoryViewModel objects for Dagger. The constructor only stores one Provider per
 * dependency: the saved state handle, the category repository and the API service. Each get() then
 * asks every provider for a value and hands the three to newInstance. create() wires the providers
 * into a factory, while newInstance() builds a view model directly from concrete dependencies, for
 * example in tests.
 */
package com.tallenex.digitoon.tv.features.category;

import androidx.lifecycle.SavedStateHandle;

import com.tallenex.digitoon.core.data.datasource.remote.ApiService;
import com.tallenex.digitoon.core.data.repository.remote.CategoryRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CategoryRemoteRepository> categoryRemoteRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  public CategoryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CategoryRemoteRepository> categoryRemoteRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.categoryRemoteRepositoryProvider = categoryRemoteRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CategoryViewModel get() {
    // Providers are read here rather than in the constructor, so each get() sees whatever its
    // providers return at that moment. The argument order must match CategoryViewModel's
    // constructor.
    return newInstance(savedStateHandleProvider.get(), categoryRemoteRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static CategoryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CategoryRemoteRepository> categoryRemoteRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    return new CategoryViewModel_Factory(savedStateHandleProvider, categoryRemoteRepositoryProvider, apiServiceProvider);
  }

  public static CategoryViewModel newInstance(SavedStateHandle savedStateHandle,
      CategoryRemoteRepository categoryRemoteRepository, ApiService apiService) {
    return new CategoryViewModel(savedStateHandle, categoryRemoteRepository, apiService);
  }
}
