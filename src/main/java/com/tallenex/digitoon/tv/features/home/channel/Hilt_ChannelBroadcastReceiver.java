package com.tallenex.digitoon.tv.features.home.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's Gradle plugin would give ChannelBroadcastReceiver: its fields are injected
 * from the application's component when the first broadcast arrives.
 */
public abstract class Hilt_ChannelBroadcastReceiver extends BroadcastReceiver {
  /**
   * Volatile, so the unlocked first check sees a write made by another thread.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  /**
   * A subclass must call super.onReceive before using its injected fields.
   */
  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    // This is double-checked locking: injection runs once even when broadcasts arrive on several
    // threads.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((ChannelBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
              .injectChannelBroadcastReceiver(UnsafeCasts.<ChannelBroadcastReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
