/*
 * Builds SharedViewModel instances by holding one Provider for each of the four constructor
 * arguments and resolving all of them on every get call. create wraps the providers in a factory,
 * and get delegates to newInstance, which is the plain constructor call. Both paths pass the
 * arguments in the same order: remote repository, local user repository, watch-history store,
 * config store.
 */
package com.tallenex.digitoon.core.shared;

import androidx.datastore.core.DataStore;

import com.tallenex.digitoon.core.data.model.Config;
import com.tallenex.digitoon.core.data.model.WatchHistory;
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository;
import com.tallenex.digitoon.core.data.repository.remote.SharedRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedViewModel_Factory implements Factory<SharedViewModel> {
  /**
   * Providers are kept instead of resolved values, so each get call asks them again. Whether that
   * returns a fresh or shared object depends on how each binding is scoped, not on this class.
   */
  private final Provider<SharedRemoteRepository> sharedRemoteRepositoryProvider;

  private final Provider<UserLocalRepository> userLocalRepositoryProvider;

  private final Provider<DataStore<WatchHistory>> watchHistoryProvider;

  private final Provider<DataStore<Config>> appConfigProvider;

  public SharedViewModel_Factory(
      Provider<SharedRemoteRepository> sharedRemoteRepositoryProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<DataStore<WatchHistory>> watchHistoryProvider,
      Provider<DataStore<Config>> appConfigProvider) {
    this.sharedRemoteRepositoryProvider = sharedRemoteRepositoryProvider;
    this.userLocalRepositoryProvider = userLocalRepositoryProvider;
    this.watchHistoryProvider = watchHistoryProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public SharedViewModel get() {
    // The providers are queried left to right in argument order. If one of them throws,
    // construction stops before any SharedViewModel exists.
    return newInstance(sharedRemoteRepositoryProvider.get(), userLocalRepositoryProvider.get(), watchHistoryProvider.get(), appConfigProvider.get());
  }

  public static SharedViewModel_Factory create(
      Provider<SharedRemoteRepository> sharedRemoteRepositoryProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<DataStore<WatchHistory>> watchHistoryProvider,
      Provider<DataStore<Config>> appConfigProvider) {
    return new SharedViewModel_Factory(sharedRemoteRepositoryProvider, userLocalRepositoryProvider, watchHistoryProvider, appConfigProvider);
  }

  public static SharedViewModel newInstance(SharedRemoteRepository sharedRemoteRepository,
      UserLocalRepository userLocalRepository, DataStore<WatchHistory> watchHistory,
      DataStore<Config> appConfig) {
    return new SharedViewModel(sharedRemoteRepository, userLocalRepository, watchHistory, appConfig);
  }
}
