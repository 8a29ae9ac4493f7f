// Stand-in for the Mapbox Maps SDK 9.x HTTP settings. Keeps the OkHttp client for real: the
// stand-in map fetches style JSON and GeoJSON data through it.
package com.mapbox.mapboxsdk.module.http;

import okhttp3.OkHttpClient;

/** Holds the HTTP client the map uses for its requests. */
public class HttpRequestUtil {

  private static OkHttpClient client;

  private HttpRequestUtil() {
  }

  /** Sets the client for all later map requests; null restores a default client. */
  public static synchronized void setOkHttpClient(OkHttpClient okHttpClient) {
    client = okHttpClient;
  }

  /** The client the map's requests go through (a plain client unless one was set). */
  public static synchronized OkHttpClient getOkHttpClient() {
    if (client == null) {
      client = new OkHttpClient();
    }
    return client;
  }
}
