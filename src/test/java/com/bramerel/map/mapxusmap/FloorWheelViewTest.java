package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The public floor wheel: it shows the floor names it was given, selects by name and by a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorWheelViewTest {

    @Test
    public void showsFloorsAndSelectsByNameAndTap() {
        // Five names, shown top to bottom, so index 0 is 3F and index 3 is B1.
        FloorWheelView wheel = new FloorWheelView(RuntimeEnvironment.getApplication());
        wheel.setFloorNames(Arrays.asList("3F", "2F", "1F", "B1", "B2"));
        wheel.setFontColor(0xFFFF0000);
        wheel.setSelectBoxColor(0xFF00FF00);
        final List<Integer> taps = new ArrayList<>();
        wheel.addPositionListener(new OnPositionListener() {
            @Override
            public void onPosition(WheelView2 w, int position) {
                taps.add(position);
            }
        });
        // Five rows of 100 px.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 200, 500);
        wheel.draw(new Canvas(Bitmap.createBitmap(200, 500, Bitmap.Config.ARGB_8888)));

        // Row 3 of the list is B1, and its text carries the font colour set earlier.
        TextView row = wheel.getViewAdapter().getView(3, null, null).findViewById(R.id.city_name);
        assertEquals("B1", row.getText().toString());
        assertEquals(0xFFFF0000, row.getCurrentTextColor());

        wheel.selectFloorByName("B1");
        assertEquals(3, wheel.getCurrentItem());
        // A name not in the list leaves the selection where it was.
        wheel.selectFloorByName("9F");
        assertEquals(3, wheel.getCurrentItem());

        // A tap on the row below the middle one is reported, and the wheel scrolls to it.
        long t = SystemClock.uptimeMillis();
        // With rows of 100 px, the middle row spans y 200 to 300, so y 350 falls in the next row
        // down: position 4 when B1 (3) is selected.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 350, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 350, 0));
        // FlingScroller steps its animation with undelayed messages, so the clock is moved by hand.
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // At most 200 steps of 10 ms, 2 s of clock, so a looper that never idles cannot hang
            // the test.
            shadowOf(Looper.getMainLooper()).runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
        // One report only, for the tapped row, not one per scroll step.
        assertEquals(Arrays.asList(4), taps);
        assertEquals(4, wheel.getCurrentItem());
    }
}
