/*
 * Builds ProfileViewModel instances for dependency injection by holding a Provider for each of its
 * four constructor dependencies. The container wires the providers once through create and then
 * calls get whenever it needs a view model. get resolves each provider and hands the values to
 * newInstance, which runs the ProfileViewModel constructor. Calling newInstance directly builds a
 * view model from existing objects without any providers.
 */
package com.tallenex.digitoon.tv.features.profile;

import com.tallenex.digitoon.core.data.datasource.remote.ApiService;
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository;
import com.tallenex.digitoon.core.data.repository.remote.ProfileRemoteRepository;
import com.tallenex.digitoon.core.data.repository.remote.UserRemoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  // All four provider fields are final and set only in the constructor, so a single factory can be
  // reused for every request.
  private final Provider<UserLocalRepository> userLocalRepositoryProvider;

  private final Provider<UserRemoteRepository> userRemoteRepositoryProvider;

  private final Provider<ProfileRemoteRepository> profileRemoteRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ProfileViewModel_Factory(Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<UserRemoteRepository> userRemoteRepositoryProvider,
      Provider<ProfileRemoteRepository> profileRemoteRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    this.userLocalRepositoryProvider = userLocalRepositoryProvider;
    this.userRemoteRepositoryProvider = userRemoteRepositoryProvider;
    this.profileRemoteRepositoryProvider = profileRemoteRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  // Nothing is cached: each call resolves all four providers and returns a newly constructed
  // ProfileViewModel.
  @Override
  public ProfileViewModel get() {
    return newInstance(userLocalRepositoryProvider.get(), userRemoteRepositoryProvider.get(), profileRemoteRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<UserRemoteRepository> userRemoteRepositoryProvider,
      Provider<ProfileRemoteRepository> profileRemoteRepositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ProfileViewModel_Factory(userLocalRepositoryProvider, userRemoteRepositoryProvider, profileRemoteRepositoryProvider, apiServiceProvider);
  }

  // Parameter order follows ProfileViewModel's constructor: user local, user remote, profile
  // remote, then ApiService.
  public static ProfileViewModel newInstance(UserLocalRepository userLocalRepository,
      UserRemoteRepository userRemoteRepository,
      ProfileRemoteRepository profileRemoteRepository, ApiService apiService) {
    return new ProfileViewModel(userLocalRepository, userRemoteRepository, profileRemoteRepository, apiService);
  }
}
