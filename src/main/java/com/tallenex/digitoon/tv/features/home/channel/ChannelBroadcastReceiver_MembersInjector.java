/*
 * Field-injects an ApiService into a ChannelBroadcastReceiver. create() wraps the provider in a
 * new injector, and injectMembers() resolves the provider on every call and delegates to
 * injectApiService(), which assigns the receiver's field.
 */
package com.tallenex.digitoon.tv.features.home.channel;

import com.tallenex.digitoon.core.data.datasource.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelBroadcastReceiver_MembersInjector implements MembersInjector<ChannelBroadcastReceiver> {
  private final Provider<ApiService> apiServiceProvider;

  public ChannelBroadcastReceiver_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ChannelBroadcastReceiver> create(
      Provider<ApiService> apiServiceProvider) {
    return new ChannelBroadcastReceiver_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ChannelBroadcastReceiver instance) {
    // Injecting the same receiver again fetches from the provider anew and overwrites the field.
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(ChannelBroadcastReceiver instance, ApiService apiService) {
    // Assigned from another class in the package, so the field cannot be private.
    instance.apiService = apiService;
  }
}
