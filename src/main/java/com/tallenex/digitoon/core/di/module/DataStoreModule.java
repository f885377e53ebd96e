/*
 * Hilt module that hands the app's config, user config, watch history and AV log DataStores to
 * injection across the app. Each provider reads the extension property defined in that DataStore's
 * own Kotlin file, so the file name and serializer live there and not here.
 */
package com.tallenex.digitoon.core.di.module;

import android.content.Context;
import androidx.datastore.core.DataStore;
import com.tallenex.digitoon.core.data.datasource.local.datastore.AppConfigDataStoreKt;
import com.tallenex.digitoon.core.data.datasource.local.datastore.AvlogDataStoreKt;
import com.tallenex.digitoon.core.data.datasource.local.datastore.UserConfigDataStoreKt;
import com.tallenex.digitoon.core.data.datasource.local.datastore.WatchHistoryDataStoreKt;
import com.tallenex.digitoon.core.data.model.AvlogFile;
import com.tallenex.digitoon.core.data.model.Config;
import com.tallenex.digitoon.core.data.model.UserConfig;
import com.tallenex.digitoon.core.data.model.WatchHistory;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

/**
 * The app's four DataStores; each Context extension already keeps one instance a process.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class DataStoreModule {
  /**
   * Every provider is static, so Hilt never needs an instance of the module.
   */
  private DataStoreModule() {
  }

  /**
   * Opening a second DataStore on the same file in one process fails at use, so providers here
   * must keep going through the extensions rather than building new DataStores.
   */
  @Provides
  public static DataStore<Config> provideAppConfig(@ApplicationContext Context context) {
    // AppConfigDataStoreKt is the Java facade of a Kotlin file, and getAppConfig is how Java reads
    // its appConfig extension property.
    return AppConfigDataStoreKt.getAppConfig(context);
  }

  @Provides
  public static DataStore<UserConfig> provideUserConfig(@ApplicationContext Context context) {
    return UserConfigDataStoreKt.getUserConfig(context);
  }

  @Provides
  public static DataStore<WatchHistory> provideWatchHistory(@ApplicationContext Context context) {
    return WatchHistoryDataStoreKt.getWatchHistory(context);
  }

  @Provides
  public static DataStore<AvlogFile> provideAvlogDataStore(@ApplicationContext Context context) {
    return AvlogDataStoreKt.getAvlogDataStore(context);
  }
}
