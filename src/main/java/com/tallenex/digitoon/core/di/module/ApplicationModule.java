package com.tallenex.digitoon.core.di.module;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Activity-level bindings. The ViewModels and their repositories take their context as
 * {@code @ApplicationContext} from the singleton component, so nothing is bound here yet.
 */
@Module
@InstallIn(ActivityComponent.class)
public final class ApplicationModule {
  /**
   * Never instantiated: the module declares no bindings, so Dagger needs no instance.
   */
  private ApplicationModule() {
  }
}
