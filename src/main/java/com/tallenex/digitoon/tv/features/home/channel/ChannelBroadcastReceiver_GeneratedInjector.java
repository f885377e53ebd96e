/*
 * Declares the injection entry point that Dagger implements for ChannelBroadcastReceiver.
 */
package com.tallenex.digitoon.tv.features.home.channel;

public interface ChannelBroadcastReceiver_GeneratedInjector {
  void injectChannelBroadcastReceiver(ChannelBroadcastReceiver channelBroadcastReceiver);
}
