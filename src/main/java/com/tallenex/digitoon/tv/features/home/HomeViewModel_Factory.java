/*
 * Builds HomeViewModel instances for Dagger by keeping one Provider per constructor dependency and
 * resolving all five only when get() is called. create() is the static entry point that wraps the
 * providers in a new factory. get() takes a value from each provider and passes them to
 * newInstance(), which calls the HomeViewModel constructor directly. newInstance() can also be
 * called with ready-made dependencies, with no providers involved.
 */
package com.tallenex.digitoon.tv.features.home;

import com.tallenex.digitoon.core.data.datasource.remote.ApiService;
import com.tallenex.digitoon.core.data.repository.local.PlayerLocalRepository;
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository;
import com.tallenex.digitoon.core.data.repository.remote.PlayerRemoteRepository;
import com.tallenex.digitoon.core.data.repository.remote.UgcRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserLocalRepository> userLocalRepositoryProvider;

  private final Provider<UgcRemoteRepository> ugcRemoteRepositoryProvider;

  private final Provider<PlayerLocalRepository> playerLocalRepositoryProvider;

  private final Provider<PlayerRemoteRepository> playerRemoteRepositoryProvider;

  /**
   * Only stores the providers and resolves none of them, so nothing a provider does runs until
   * get() is called.
   */
  public HomeViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<UgcRemoteRepository> ugcRemoteRepositoryProvider,
      Provider<PlayerLocalRepository> playerLocalRepositoryProvider,
      Provider<PlayerRemoteRepository> playerRemoteRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userLocalRepositoryProvider = userLocalRepositoryProvider;
    this.ugcRemoteRepositoryProvider = ugcRemoteRepositoryProvider;
    this.playerLocalRepositoryProvider = playerLocalRepositoryProvider;
    this.playerRemoteRepositoryProvider = playerRemoteRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order,
    // ApiService first and PlayerRemoteRepository last. Each call builds a new HomeViewModel
    // through newInstance(); whether the dependencies are shared between those instances depends
    // only on each provider.
    return newInstance(apiServiceProvider.get(), userLocalRepositoryProvider.get(), ugcRemoteRepositoryProvider.get(), playerLocalRepositoryProvider.get(), playerRemoteRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<UgcRemoteRepository> ugcRemoteRepositoryProvider,
      Provider<PlayerLocalRepository> playerLocalRepositoryProvider,
      Provider<PlayerRemoteRepository> playerRemoteRepositoryProvider) {
    return new HomeViewModel_Factory(apiServiceProvider, userLocalRepositoryProvider, ugcRemoteRepositoryProvider, playerLocalRepositoryProvider, playerRemoteRepositoryProvider);
  }

  /**
   * The parameter order follows the HomeViewModel constructor. All five types differ, so a swapped
   * argument fails to compile instead of binding the wrong dependency.
   */
  public static HomeViewModel newInstance(ApiService apiService,
      UserLocalRepository userLocalRepository, UgcRemoteRepository ugcRemoteRepository,
      PlayerLocalRepository playerLocalRepository,
      PlayerRemoteRepository playerRemoteRepository) {
    return new HomeViewModel(apiService, userLocalRepository, ugcRemoteRepository, playerLocalRepository, playerRemoteRepository);
  }
}
