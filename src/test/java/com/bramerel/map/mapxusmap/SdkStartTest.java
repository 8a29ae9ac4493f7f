/*
 * Checks that BramerelMapContext.init, run on the Robolectric application, registers a
 * MapServiceProviderImpl and adds InjectVersionInterceptor to the OkHttp client that Mapbox uses
 * for its own requests.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertTrue;

import com.bramerel.map.auth.InjectVersionInterceptor;
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.impl.MapServiceProviderImpl;
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK start finds the provider and gives the map engine the SDK's HTTP client. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void initFindsProviderAndSetsHttpClient() {
        BramerelMapContext.init(RuntimeEnvironment.getApplication());

        assertTrue(BramerelMapContext.getMapServiceProvider() instanceof MapServiceProviderImpl);
        // Looks among the network interceptors only, not the application ones.
        assertTrue(HttpRequestUtil.getOkHttpClient().networkInterceptors().stream()
                .anyMatch(i -> i instanceof InjectVersionInterceptor));
    }
}
