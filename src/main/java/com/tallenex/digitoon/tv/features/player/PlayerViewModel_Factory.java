/*
 * Builds PlayerViewModel instances for dependency injection by keeping one Provider per
 * constructor dependency and resolving each only when an instance is requested. The container
 * calls create once to wire the providers, then get whenever it needs a view model. get pulls a
 * value from every provider and passes them to newInstance, which calls the PlayerViewModel
 * constructor. newInstance can also be called directly with ready-made dependencies, bypassing the
 * providers.
 */
package com.tallenex.digitoon.tv.features.player;

import com.tallenex.digitoon.core.data.repository.local.PlayerLocalRepository;
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository;
import com.tallenex.digitoon.core.data.repository.remote.PlayerRemoteRepository;
import com.tallenex.digitoon.core.data.repository.remote.ProductRemoteRepository;
import com.tallenex.digitoon.core.utils.FirebaseEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  // The five provider fields are assigned once in the constructor and never reassigned, so one
  // factory can serve any number of get calls.
  private final Provider<UserLocalRepository> userLocalRepositoryProvider;

  private final Provider<PlayerRemoteRepository> playerRemoteRepositoryProvider;

  private final Provider<PlayerLocalRepository> playerLocalRepositoryProvider;

  private final Provider<ProductRemoteRepository> productRemoteRepositoryProvider;

  private final Provider<FirebaseEvent> firebaseEventProvider;

  public PlayerViewModel_Factory(Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<PlayerRemoteRepository> playerRemoteRepositoryProvider,
      Provider<PlayerLocalRepository> playerLocalRepositoryProvider,
      Provider<ProductRemoteRepository> productRemoteRepositoryProvider,
      Provider<FirebaseEvent> firebaseEventProvider) {
    this.userLocalRepositoryProvider = userLocalRepositoryProvider;
    this.playerRemoteRepositoryProvider = playerRemoteRepositoryProvider;
    this.playerLocalRepositoryProvider = playerLocalRepositoryProvider;
    this.productRemoteRepositoryProvider = productRemoteRepositoryProvider;
    this.firebaseEventProvider = firebaseEventProvider;
  }

  // Every call queries all five providers again and constructs a new PlayerViewModel, so nothing
  // is cached here; whether the repositories are shared depends on how those providers are bound.
  @Override
  public PlayerViewModel get() {
    return newInstance(userLocalRepositoryProvider.get(), playerRemoteRepositoryProvider.get(), playerLocalRepositoryProvider.get(), productRemoteRepositoryProvider.get(), firebaseEventProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<UserLocalRepository> userLocalRepositoryProvider,
      Provider<PlayerRemoteRepository> playerRemoteRepositoryProvider,
      Provider<PlayerLocalRepository> playerLocalRepositoryProvider,
      Provider<ProductRemoteRepository> productRemoteRepositoryProvider,
      Provider<FirebaseEvent> firebaseEventProvider) {
    return new PlayerViewModel_Factory(userLocalRepositoryProvider, playerRemoteRepositoryProvider, playerLocalRepositoryProvider, productRemoteRepositoryProvider, firebaseEventProvider);
  }

  // Arguments reach the constructor in the order received: user local, player remote, player
  // local, product remote, then FirebaseEvent.
  public static PlayerViewModel newInstance(UserLocalRepository userLocalRepository,
      PlayerRemoteRepository playerRemoteRepository,
      PlayerLocalRepository playerLocalRepository,
      ProductRemoteRepository productRemoteRepository, FirebaseEvent firebaseEvent) {
    return new PlayerViewModel(userLocalRepository, playerRemoteRepository, playerLocalRepository, productRemoteRepository, firebaseEvent);
  }
}
