/*
 * Builds the OkHttp client for map network traffic, with 120-second connect, write and read
 * timeouts and up to 20 concurrent requests per host. It adds a logging interceptor set to NONE,
 * version and authorization network interceptors, and a retry interceptor allowing 3 executions
 * 1000 ms apart.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.auth.InjectAuthorizationTokenInterceptor;
import com.bramerel.map.auth.InjectVersionInterceptor;
import com.bramerel.map.auth.NotAuthOkHttpRetryInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientFactory {

  public static OkHttpClient createHttpClient(boolean isDebug) {
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    logging.setLevel(HttpLoggingInterceptor.Level.NONE);

    // Application interceptors wrap the call in the order they are added, so logging sits outside
    // the retry interceptor. Network interceptors run on each network request, so the version and
    // token are added to every attempt.
    return new OkHttpClient.Builder()
            .dispatcher(createDispatcher())
            .connectTimeout(120L, TimeUnit.SECONDS)
            .writeTimeout(120L, TimeUnit.SECONDS)
            .readTimeout(120L, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addNetworkInterceptor(new InjectVersionInterceptor())
            .addNetworkInterceptor(new InjectAuthorizationTokenInterceptor())
            .addInterceptor(NotAuthOkHttpRetryInterceptor.builder().executionCount(3).retryInterval(1000L).build())
            .build();
  }

  private static Dispatcher createDispatcher() {
    Dispatcher dispatcher = new Dispatcher();
    // Raises OkHttp's per-host limit from its default of 5, leaving the overall limit at the
    // Dispatcher default.
    dispatcher.setMaxRequestsPerHost(20);
    return dispatcher;
  }

}
