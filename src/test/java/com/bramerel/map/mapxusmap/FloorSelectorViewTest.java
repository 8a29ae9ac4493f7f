/*
 * Drives a FloorSelectorView placed in a plain FrameLayout through the same call sequence the
 * selector layout uses, then sends built touch events through the root so they reach the wheel as
 * real touches would. The listener from setUp records floor changes and building picks in one
 * list, which is compared once the wheel has settled. show lays the tree out at 1080 by 1920, so
 * the wheel has a real height for rows to be measured from. touch turns a y in the wheel's own
 * frame into root coordinates.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The selector as IndoorFloorSelectorLayout drives it: a floor dragged to the middle of its wheel
 * reaches the BuildingSelectListener.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorSelectorViewTest {

    /**
     * Floor changes are logged as "old>new" and building picks by id, in call order.
     */
    private final List<String> events = new ArrayList<>();
    private FrameLayout root;
    private FloorSelectorView selector;

    @Before
    public void setUp() {
        root = new FrameLayout(RuntimeEnvironment.getApplication());
        selector = new FloorSelectorView(RuntimeEnvironment.getApplication());
        selector.setSelectorListener(new BuildingSelectListener() {
            @Override
            public void onFloorChanged(int oldPos, int newPos) {
                events.add(oldPos + ">" + newPos);
            }

            @Override
            public void onBuildingSelected(IndoorBuilding building) {
                events.add(building.getBuildingId());
            }
        });
        // Kept hidden until show has set the buildings and floors.
        selector.setFloorSelectorVisibility(View.GONE);
        root.addView(selector, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a bare building with only id, name and floor names set; the floor order given is the
     * wheel's row order.
     */
    private static IndoorBuilding building(String id, String... floors) {
        IndoorBuilding building = new IndoorBuilding();
        building.setBuildingId(id);
        building.setBuildingName("Building " + id);
        building.setFloorNames(floors);
        return building;
    }

    /**
     * What IndoorFloorSelectorLayout does when central buildings arrive and the first is chosen.
     */
    private void show(IndoorBuilding... buildings) {
        // Buildings, then the current building, then its floor names, then visibility: the order
        // IndoorFloorSelectorLayout follows.
        selector.setBuildings(Arrays.asList(buildings));
        selector.setCurrentBuilding(buildings[0]);
        selector.setFloorNames(Arrays.asList(buildings[0].getFloorNames()));
        selector.setFloorSelectorVisibility(View.VISIBLE);
        // Exact specs followed by layout give every view real bounds, which touch and the row
        // height depend on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Sends a touch to the root at a point given in the target view's coordinates.
     */
    private void touch(View target, int action, float y, long time) {
        // x is centred on the target, while y arrives in the target's own frame.
        float x = target.getWidth() / 2f;
        // Adds each view's left and top up to the root; e.g. y 50 in a wheel at top 300 inside a
        // selector at top 100 becomes 450. The target must lie inside root, since the walk stops
        // only on reaching it.
        for (View v = target; v != root; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // Down time and event time are both the given time; meta state is 0.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        root.dispatchTouchEvent(event);
        // Recycled after dispatch, since obtain takes events from a shared pool.
        event.recycle();
    }

    @Test
    public void floorDraggedOnWheelReachesListener() {
        show(building("B1", "3F", "2F", "1F", "B1"));
        View wheel = selector.findViewById(R.id.floor_selector_v2);
        // Row height is a third of the wheel, taking three rows as visible.
        float middle = wheel.getHeight() / 2f;
        float row = wheel.getHeight() / 3f;

        // Moves from start row 0 to row 2, which is the "0>2" entry in the log.
        selector.setCurrentItem(2);
        // An unknown floor name comes as -1 and leaves the wheel where it was.
        selector.setCurrentItem(-1);
        assertEquals(2, selector.getCurrentItem());

        // A slow drag up by one row brings the next floor to the middle.
        long t = SystemClock.uptimeMillis();
        // Moves 500 ms apart, and an up at the last move's time and point, leave no release speed
        // to fling past the next row.
        touch(wheel, MotionEvent.ACTION_DOWN, middle, t);
        touch(wheel, MotionEvent.ACTION_MOVE, middle - row / 2, t + 500);
        touch(wheel, MotionEvent.ACTION_MOVE, middle - row, t + 1000);
        touch(wheel, MotionEvent.ACTION_UP, middle - row, t + 1000);
        // Idling the main looper for a second lets the wheel settle before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A drag up by one row from row 2 selects row 3, logged as "2>3"; no building entry
        // appears, since none was picked.
        assertEquals(3, selector.getCurrentItem());
        assertEquals(Arrays.asList("0>2", "2>3"), events);
    }
}
