/*
 * Provides one singleton OkHttpClient, Retrofit and ApiService for the app's singleton component,
 * each built from the one before it. The client has one interceptor, and it rewrites every
 * request. When the backend property holds a valid url, it replaces the request's scheme, host and
 * port. It adds the stored user's token while that user is logged in. It also turns per-call
 * timeout headers into timeouts on the chain. Retrofit takes its base url from the same property
 * when it is set, or from BuildConfig.baseUrl otherwise, and converts bodies with Gson.
 */
package com.tallenex.digitoon.core.di.module;

import com.google.gson.Gson;
import com.tallenex.digitoon.core.BuildConfig;
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserDao;
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity;
import com.tallenex.digitoon.core.data.datasource.remote.ApiService;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import java.util.concurrent.TimeUnit;
import javax.inject.Singleton;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for ApiService. The system property "digitoon.backend" (a url such as
 * http://127.0.0.1:8080/) replaces the base url and every host that ApiService names, so a run
 * can use the backend stand-in on this machine.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class NetworkModule {
  public static final String BACKEND_PROPERTY = "digitoon.backend";

  private NetworkModule() {
  }

  @Provides
  @Singleton
  public static OkHttpClient provideOkHttpClient(UserDao userDao) {
    // HttpUrl.parse returns null when the property is unset or is not an http(s) url, and requests
    // then keep their own host.
    HttpUrl backend = HttpUrl.parse(System.getProperty(BACKEND_PROPERTY, ""));
    return new OkHttpClient.Builder()
        .addInterceptor(chain -> {
          Request request = chain.request();
          Request.Builder builder = request.newBuilder();
          if (backend != null) {
            builder.url(request.url().newBuilder()
                .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build());
          }
          // The stored token already carries its "Token " prefix.
          UserEntity user = userDao.getUser();
          // The user is read again for each request, on the calling thread, so a login or logout
          // applies from the next call without rebuilding the client.
          if (user != null && user.isUserLoggedIn()) {
            builder.header("Authorization", user.getToken());
          }
          // Calls may ask for their own timeouts (ms) through these headers; they are not sent.
          String[] names = {"CONNECT_TIMEOUT", "READ_TIMEOUT", "WRITE_TIMEOUT"};
          // Each timeout starts from the chain's current value. For example, a READ_TIMEOUT header
          // of 60000 gives that one call a 60 s read timeout, and its connect and write timeouts
          // stay as they were.
          int[] timeouts = {chain.connectTimeoutMillis(), chain.readTimeoutMillis(), chain.writeTimeoutMillis()};
          for (int i = 0; i < names.length; i++) {
            String value = request.header(names[i]);
            if (value != null) {
              // A header value that is not an integer makes parseInt throw a
              // NumberFormatException, and the call then fails.
              timeouts[i] = Integer.parseInt(value);
              builder.removeHeader(names[i]);
            }
          }
          // Each with*Timeout call returns a new chain, and proceed sends the rewritten request
          // through the last of them.
          return chain.withConnectTimeout(timeouts[0], TimeUnit.MILLISECONDS)
              .withReadTimeout(timeouts[1], TimeUnit.MILLISECONDS)
              .withWriteTimeout(timeouts[2], TimeUnit.MILLISECONDS)
              .proceed(builder.build());
        })
        .build();
  }

  @Provides
  @Singleton
  public static Retrofit provideRetrofit(OkHttpClient client) {
    String backend = System.getProperty(BACKEND_PROPERTY);
    return new Retrofit.Builder()
        .baseUrl(backend != null ? backend : BuildConfig.baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(new Gson()))
        .build();
  }

  @Provides
  @Singleton
  public static ApiService provideApiService(Retrofit retrofit) {
    // Retrofit builds an implementation of ApiService's annotated methods that makes its calls
    // through the client above.
    return retrofit.create(ApiService.class);
  }
}
