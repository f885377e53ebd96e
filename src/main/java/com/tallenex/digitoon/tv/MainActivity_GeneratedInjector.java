/*
 * Declares the hook for injecting a MainActivity, and ActivityC implements it.
 */
package com.tallenex.digitoon.tv;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
