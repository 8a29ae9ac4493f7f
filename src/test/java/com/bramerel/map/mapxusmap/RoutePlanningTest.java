/*
 * Plans routes through RoutePlanning against the locally started map server and checks what the
 * instructions contain. setUp starts the SDK and server and sends every result into the got field.
 * await() asserts that the request was sent, pumps the main looper until a result arrives,
 * requires status 0 and returns the first path. One test checks the floors, the escalator step and
 * the echoed end points of a GF to 1F route; the other checks that each instruction's interval and
 * indoor points agree with the path's coordinates.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramerel.map.mapxusmap.api.services.RoutePlanning;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningRequest;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Routes through RoutePlanning, planned by the server stand-in over its walk graph. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanningTest {

    private final AtomicReference<RoutePlanningResult> got = new AtomicReference<>();
    private RoutePlanning planning;

    @Before
    public void setUp() {
        TestSupport.startSdkAndServer();
        planning = RoutePlanning.newInstance();
        planning.setRoutePlanningListener(got::set);
    }

    private PathDto await(boolean sent) {
        // sent is route()'s return value; false fails at once instead of waiting out the timeout.
        assertTrue(sent);
        TestSupport.await(() -> got.get() != null);
        assertEquals(0, got.get().status);
        return got.get().getRouteResponseDto().getPaths().get(0);
    }

    @Test
    public void crossFloorRoute() {
        // Lantern Plaza, GF west to 1F east: the escalator is the cheapest way up.
        RoutePlanningPoint from = new RoutePlanningPoint("bld-lantern", "GF", 114.17015, 22.30045);
        RoutePlanningPoint to = new RoutePlanningPoint("bld-lantern", "1F", 114.17085, 22.30045);
        List<InstructionDto> steps = await(planning.route(from, to)).getInstructions();

        assertEquals("GF", steps.get(0).getFloor());
        assertTrue(steps.stream().anyMatch(s -> s.getSign() == 100 && "escalator".equals(s.getType())));
        InstructionDto last = steps.get(steps.size() - 1);
        assertEquals("1F", last.getFloor());
        // The last instruction's first indoor point must sit at the destination longitude.
        assertEquals(114.17085, last.getIndoorPoints().get(0).getLon(), 1e-9);
        // The result also echoes the requested end points, with floor and coordinate intact.
        RoutePlanningPoint resultTo = got.get().getToPoint();
        assertEquals("1F", resultTo.getFloor());
        assertEquals(114.17085, resultTo.getLon(), 0);
        assertEquals("GF", got.get().getFromPoint().getFloor());
    }

    @Test
    public void indoorPointsFollowIntervals() {
        // 2F down to B1, requested as a whole RoutePlanningRequest.
        PathDto path = await(planning.route(new RoutePlanningRequest(
                new RoutePlanningPoint("bld-lantern", "2F", 114.17085, 22.30045),
                new RoutePlanningPoint("bld-lantern", "B1", 114.17015, 22.30045))));
        // Coordinates are [lon, lat] pairs: the comparisons below read index 0 as longitude.
        double[][] coordinates = path.getPoints().getCoordinates();
        List<InstructionDto> steps = path.getInstructions();
        assertTrue(steps.stream().anyMatch(s -> s.getSign() == -100));
        assertEquals(steps.size(), path.getIndoorPoints().size());
        for (int i = 0; i < steps.size(); i++) {
            InstructionDto step = steps.get(i);
            Integer[] interval = step.getInterval();
            List<IndoorLatLng> points = step.getIndoorPoints();
            // Intervals are inclusive at both ends: [3, 5] covers coordinates 3, 4 and 5, so 3
            // indoor points.
            assertEquals(interval[1] - interval[0] + 1, points.size());
            for (int k = 0; k < points.size(); k++) {
                assertEquals(coordinates[interval[0] + k][0], points.get(k).getLon(), 0);
                assertEquals(coordinates[interval[0] + k][1], points.get(k).getLat(), 0);
                assertEquals(step.getFloor(), points.get(k).getFloor());
                assertEquals("bld-lantern", points.get(k).getBuildingId());
            }
            // The path-level list has one entry per instruction, matching that instruction's first
            // point in latitude and floor.
            assertEquals(points.get(0).getLat(), path.getIndoorPoints().get(i).getLat(), 0);
            assertEquals(step.getFloor(), path.getIndoorPoints().get(i).getFloor());
        }
    }
}
