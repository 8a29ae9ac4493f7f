/*
 * Checks on a MapHarness map that BramerelUiSettings hides and shows the floor selector and its
 * building button, and places the selector by a position number or by layout params. It also
 * checks that the settings colour the wheel's select box and texts, and move the logo's two
 * children by their bottom margins. Colours are checked by drawing the WheelView into a bitmap and
 * sampling its pixels, which is why the test runs in native graphics mode.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bramerel.map.mapxusmap.api.map.BramerelUiSettings;
import com.bramerel.map.mapxusmap.widget.selector.v2.WheelView;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's settings of the floor selector and the logo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiSettingsTest {

    /** Whether this colour (at any opacity: text edges are blended) is drawn in rows [top, bottom). */
    private static boolean drawn(Bitmap bitmap, int top, int bottom, int color) {
        // Stops at the first match; an empty row range returns false.
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 0 && (pixel & 0xFFFFFF) == (color & 0xFFFFFF)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void selectorAndLogoFollowTheSettings() {
        MapHarness h = MapHarness.start();
        BramerelUiSettings ui = h.map.getBramerelUiSettings();
        FloorSelectorView selector = h.find(FloorSelectorView.class);
        View button = selector.findViewById(R.id.building_btn);

        // Both settings are off before the map shows two buildings, and the selector and building
        // button must stay GONE.
        ui.setBuildingSelectorEnabled(false);
        ui.setSelectorEnabled(false);
        h.moveTo(new LatLng(22.30045, 114.1712), 17); // two buildings in view
        assertEquals(View.GONE, selector.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        assertFalse(ui.isSelectorEnabled());
        assertFalse(ui.isBuildingSelectorEnabled());

        ui.setSelectorEnabled(true);
        ui.setBuildingSelectorEnabled(true);
        // Position 104 puts the selector's right edge 20 px and its bottom 60 px inside the map
        // view.
        ui.setSelectorPosition(104);
        h.settle();
        assertEquals(View.VISIBLE, selector.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(MapHarness.WIDTH - 20, selector.getRight());
        assertEquals(MapHarness.HEIGHT - 60, selector.getBottom());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 200, Gravity.TOP | Gravity.START);
        // Layout params replace the numbered position: TOP | START puts the selector at 0, 0.
        ui.setSelectorPosition(params);
        h.settle();
        assertEquals(0, selector.getTop());
        assertEquals(0, selector.getLeft());

        ui.setSelectBoxColor(Color.RED);
        ui.setFontColor(Color.BLUE);
        ui.setSelectFontColor(Color.GREEN);
        WheelView<?> wheel = h.find(WheelView.class);
        Bitmap bitmap = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        // The wheel is split into three rows. With a height of 300, row is 100: the red box is
        // sampled at y = 150 in the middle row, the unselected blue text is searched in rows 0 to
        // 99 and the selected green text in rows 100 to 199.
        int row = wheel.getHeight() / 3;
        assertEquals(Color.RED, bitmap.getPixel(1, row + row / 2));
        assertTrue(drawn(bitmap, 0, row, Color.BLUE));
        assertTrue(drawn(bitmap, row, 2 * row, Color.GREEN));

        ui.setLogoBottomMargin(50);
        ui.setOpenStreetSourceBottomMargins(80);
        h.settle();
        LogoView logo = h.find(LogoView.class);
        // Margins are measured up from the logo view's bottom: child 0 follows the logo margin and
        // child 1 the OpenStreet source margin.
        assertEquals(logo.getHeight() - 50, logo.getChildAt(0).getBottom());
        assertEquals(logo.getHeight() - 80, logo.getChildAt(1).getBottom());
    }
}
