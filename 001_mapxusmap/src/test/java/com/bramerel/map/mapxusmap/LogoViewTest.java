package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mapbox.mapboxsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The logo and the OpenStreetMap source line sit on the map's bottom edge, raised by their margins.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoViewTest {

    @Test
    public void logoAndSourceLineAtBottomWithMargins() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        LogoView logoView = new LogoView(RuntimeEnvironment.getApplication());
        logoView.attachTo(mapView);
        logoView.setLogoBottomMargin(50);
        logoView.setOpenStreetSourceBottomMargins(80);
        mapView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 1080, 1920);

        ImageView logo = (ImageView) logoView.getChildAt(0);
        TextView source = (TextView) logoView.getChildAt(1);
        assertEquals(1920, logoView.getBottom());
        assertEquals(logoView.getHeight() - 50, logo.getBottom());
        assertEquals(logoView.getHeight() - 80, source.getBottom());
        assertEquals(1080 - 8, source.getRight());
        assertEquals(R.drawable.bramerel_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals("© OpenStreetMap contributors", source.getText().toString());
    }
}
