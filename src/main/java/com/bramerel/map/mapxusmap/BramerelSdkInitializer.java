/*
 * Starts the Mapbox SDK with a fixed access token and installs the OkHttp client from
 * HttpClientFactory with debug off. It then turns user telemetry off. If the SDK provides no
 * telemetry object, init throws IllegalStateException.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.TelemetryDefinition;
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil;
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMapContext;

public class BramerelSdkInitializer implements IBramerelMapContext {

  private static final String ACCESS_TOKEN = "pk.bramerel";


  @Override
  public void init(Context context) {
    Mapbox.getInstance(context, ACCESS_TOKEN);
    HttpRequestUtil.setOkHttpClient(HttpClientFactory.createHttpClient(false));
    TelemetryDefinition telemetry = Mapbox.getTelemetry();
    if (telemetry != null) {
      telemetry.setUserTelemetryRequestState(false);
    } else {
      throw new IllegalStateException("Telemetry was unavailable during test application start.");
    }
  }

}
