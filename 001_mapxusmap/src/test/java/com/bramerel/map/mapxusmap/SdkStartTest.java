package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramerel.map.auth.InjectVersionInterceptor;
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.impl.MapServiceProviderImpl;
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the SDK start finds the provider, gives the map engine the SDK's HTTP client, and sets the server. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void initFindsProviderAndSetsHttpClientAndServer() {
        BramerelMapContext.init(RuntimeEnvironment.getApplication());

        assertTrue(BramerelMapContext.getMapServiceProvider() instanceof MapServiceProviderImpl);
        assertTrue(HttpRequestUtil.getOkHttpClient().networkInterceptors().stream()
                .anyMatch(i -> i instanceof InjectVersionInterceptor));
        assertEquals("http://localhost:18765/brm/api/v3/style/106", ServerConfig.getInstance().getStyleUrl(106));

        BramerelMapContext.getMapServiceProvider().setDefaultStyle(101);
        try {
            assertEquals(Integer.valueOf(101), ServerConfig.getInstance().getDefaultStyle());
        } finally {
            BramerelMapContext.getMapServiceProvider().setDefaultStyle(null);
        }
    }
}
