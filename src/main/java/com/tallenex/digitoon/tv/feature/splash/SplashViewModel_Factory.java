/*
 * Builds SplashViewModel instances for Dagger from five stored providers: two user repositories,
 * data stores for the app Config and the UserConfig, and a UserPref. create() wraps the providers,
 * and get() resolves each of them at call time and forwards them to newInstance(). newInstance()
 * alone invokes the constructor. Nothing is cached here, so every get() call yields a new view
 * model.
 */
package com.tallenex.digitoon.tv.feature.splash;

import androidx.datastore.core.DataStore;

import com.tallenex.digitoon.core.data.datasource.local.pref.UserPref;
import com.tallenex.digitoon.core.data.model.Config;
import com.tallenex.digitoon.core.data.model.UserConfig;
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository;
import com.tallenex.digitoon.core.data.repository.remote.UserRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<UserLocalRepository> userLocalRepositoryProvider;

  private final Provider<UserRemoteRepository> userRemoteRepositoryProvider;

  /**
   * The two DataStore providers differ only in their type argument, so Config and UserConfig are
   * told apart by type, and passing one where the other is expected fails to compile.
   */
  private final Provider<DataStore<Config>> appConfigProvider;

  private final Provider<DataStore<UserConfig>> userConfigProvider;

  private final Provider<UserPref> oldUserPrefProvider;

  public SplashViewModel_Factory(Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<UserRemoteRepository> userRemoteRepositoryProvider,
      Provider<DataStore<Config>> appConfigProvider,
      Provider<DataStore<UserConfig>> userConfigProvider, Provider<UserPref> oldUserPrefProvider) {
    this.userLocalRepositoryProvider = userLocalRepositoryProvider;
    this.userRemoteRepositoryProvider = userRemoteRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
    this.userConfigProvider = userConfigProvider;
    this.oldUserPrefProvider = oldUserPrefProvider;
  }

  @Override
  public SplashViewModel get() {
    // Dependencies are resolved in constructor order on every call, and a provider that throws
    // stops creation before any view model exists.
    return newInstance(userLocalRepositoryProvider.get(), userRemoteRepositoryProvider.get(), appConfigProvider.get(), userConfigProvider.get(), oldUserPrefProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<UserRemoteRepository> userRemoteRepositoryProvider,
      Provider<DataStore<Config>> appConfigProvider,
      Provider<DataStore<UserConfig>> userConfigProvider, Provider<UserPref> oldUserPrefProvider) {
    return new SplashViewModel_Factory(userLocalRepositoryProvider, userRemoteRepositoryProvider, appConfigProvider, userConfigProvider, oldUserPrefProvider);
  }

  public static SplashViewModel newInstance(UserLocalRepository userLocalRepository,
      UserRemoteRepository userRemoteRepository, DataStore<Config> appConfig,
      DataStore<UserConfig> userConfig, UserPref oldUserPref) {
    return new SplashViewModel(userLocalRepository, userRemoteRepository, appConfig, userConfig, oldUserPref);
  }
}
