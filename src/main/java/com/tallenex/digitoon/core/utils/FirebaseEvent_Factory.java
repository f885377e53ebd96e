/*
 * Builds FirebaseEvent objects from a Context provider and a UserLocalRepository provider. Both
 * are resolved on each get call and passed to newInstance in that order, and create is the static
 * way to wrap the two providers.
 */
package com.tallenex.digitoon.core.utils;

import android.content.Context;

import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseEvent_Factory implements Factory<FirebaseEvent> {
  private final Provider<Context> contextProvider;

  private final Provider<UserLocalRepository> userLocalRepositoryProvider;

  public FirebaseEvent_Factory(Provider<Context> contextProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userLocalRepositoryProvider = userLocalRepositoryProvider;
  }

  @Override
  public FirebaseEvent get() {
    // Context is resolved before the repository. No instance is cached here, so each call returns
    // a new FirebaseEvent.
    return newInstance(contextProvider.get(), userLocalRepositoryProvider.get());
  }

  public static FirebaseEvent_Factory create(Provider<Context> contextProvider,
      Provider<UserLocalRepository> userLocalRepositoryProvider) {
    return new FirebaseEvent_Factory(contextProvider, userLocalRepositoryProvider);
  }

  public static FirebaseEvent newInstance(Context context,
      UserLocalRepository userLocalRepository) {
    return new FirebaseEvent(context, userLocalRepository);
  }
}
