/*
 * Declares the single hook for injecting dependencies into a Digitoon instance, and SingletonC
 * implements it.
 */
package com.tallenex.digitoon.tv;

public interface Digitoon_GeneratedInjector {
  void injectDigitoon(Digitoon digitoon);
}
