/*
 * Hilt module that builds the single Room database file and exposes its DAOs for injection. The
 * database is scoped @Singleton, so every DAO comes from the same instance, while the DAO
 * providers themselves are unscoped and simply ask that instance each time.
 */
package com.tallenex.digitoon.core.di.module;

import android.content.Context;
import androidx.room.Room;
import com.tallenex.digitoon.core.data.datasource.local.database.AppDatabase;
import com.tallenex.digitoon.core.data.datasource.local.database.login.LoginDao;
import com.tallenex.digitoon.core.data.datasource.local.database.searchhistory.SearchHistoryDao;
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserDao;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;

/**
 * The Room database and its DAOs.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class DatabaseModule {
  private DatabaseModule() {
  }

  /**
   * Main-thread queries are allowed because the UI reads the stored user directly
   * (UserLocalRepository.getUserDirect).
   */
  @Provides
  @Singleton
  public static AppDatabase provideDatabase(@ApplicationContext Context context) {
    // No migration or fallback is set, so raising AppDatabase's version without adding a migration
    // makes Room throw when it opens the existing file.
    return Room.databaseBuilder(context, AppDatabase.class, "digitoon.db")
        .allowMainThreadQueries()
        .build();
  }

  /**
   * Room returns the DAO implementation bound to this database, so injecting it more often never
   * opens another database.
   */
  @Provides
  public static UserDao provideUserDao(AppDatabase database) {
    return database.userDao();
  }

  @Provides
  public static SearchHistoryDao provideSearchHistoryDao(AppDatabase database) {
    return database.searchHistoryDao();
  }

  @Provides
  public static LoginDao provideLoginDao(AppDatabase database) {
    return database.loginDao();
  }
}
