/*
 * Builds SearchViewModel instances for dependency injection from five providers, one being a
 * SavedStateHandle alongside the search, history, user and API dependencies. create wires the
 * providers once. Each get call then resolves every provider and forwards the values to
 * newInstance, which invokes the SearchViewModel constructor. newInstance also works on its own
 * when all five dependencies are already at hand.
 */
package com.tallenex.digitoon.tv.features.search;

import androidx.lifecycle.SavedStateHandle;

import com.tallenex.digitoon.core.data.datasource.remote.ApiService;
import com.tallenex.digitoon.core.data.repository.local.SearchHistoryLocalRepository;
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository;
import com.tallenex.digitoon.core.data.repository.remote.SearchRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  // Supplies the SavedStateHandle given to each new SearchViewModel; like the other providers, it
  // is read only inside get and never at construction time.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SearchRemoteRepository> searchRemoteRepositoryProvider;

  private final Provider<SearchHistoryLocalRepository> searchHistoryLocalRepositoryProvider;

  private final Provider<UserLocalRepository> userLocalRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  public SearchViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SearchRemoteRepository> searchRemoteRepositoryProvider,
      Provider<SearchHistoryLocalRepository> searchHistoryLocalRepositoryProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.searchRemoteRepositoryProvider = searchRemoteRepositoryProvider;
    this.searchHistoryLocalRepositoryProvider = searchHistoryLocalRepositoryProvider;
    this.userLocalRepositoryProvider = userLocalRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  // Each call queries all five providers again and constructs a new SearchViewModel, so two calls
  // never share a view model through this factory.
  @Override
  public SearchViewModel get() {
    return newInstance(savedStateHandleProvider.get(), searchRemoteRepositoryProvider.get(), searchHistoryLocalRepositoryProvider.get(), userLocalRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SearchRemoteRepository> searchRemoteRepositoryProvider,
      Provider<SearchHistoryLocalRepository> searchHistoryLocalRepositoryProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    return new SearchViewModel_Factory(savedStateHandleProvider, searchRemoteRepositoryProvider, searchHistoryLocalRepositoryProvider, userLocalRepositoryProvider, apiServiceProvider);
  }

  // Arguments pass straight to the constructor in the order received: SavedStateHandle, search
  // remote, search history local, user local, then ApiService.
  public static SearchViewModel newInstance(SavedStateHandle savedStateHandle,
      SearchRemoteRepository searchRemoteRepository,
      SearchHistoryLocalRepository searchHistoryLocalRepository,
      UserLocalRepository userLocalRepository, ApiService apiService) {
    return new SearchViewModel(savedStateHandle, searchRemoteRepository, searchHistoryLocalRepository, userLocalRepository, apiService);
  }
}
