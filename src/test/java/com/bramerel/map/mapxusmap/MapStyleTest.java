/*
 * Checks which style URI the map loads from its options, from provider calls and from the service
 * provider's default. A style change must keep the floor filter and the hidden outdoor layers. A
 * style set on a provider before its map is ready must win over its options. The rest covers the
 * label text expressions for a language and the outdoor layer visibility toggle. Helpers read the
 * live Mapbox style, so they need a loaded style and an existing layer id.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions;
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map is ready on the server's style; styles, label language, outdoor layers. */
@RunWith(RobolectricTestRunner.class)
public class MapStyleTest {

    /**
     * Each expected URI is this prefix followed by a numeric style id or a custom style name.
     */
    private static final String STYLES = "http://localhost:18765/brm/api/v3/style/";

    private static String uri(MapHarness h) {
        return h.mapboxMap.getStyle().getUri();
    }

    private static String visibility(MapHarness h, String layerId) {
        return h.layer(layerId).getVisibility().getValue();
    }

    /**
     * Non-symbol layers are skipped, and the layer id is the failure message, naming the first
     * symbol layer whose text-field differs.
     */
    private static void assertLabels(MapHarness h, String expected) {
        for (Layer layer : h.mapboxMap.getStyle().getLayers()) {
            if (layer instanceof SymbolLayer) {
                assertEquals(layer.getId(), expected, layer.getPropertyValue("text-field").getValue().toString());
            }
        }
    }

    @Test
    public void readyOnTheStandardStyleThenStyleIdAndCustomStyle() {
        MapHarness h = MapHarness.start();
        assertEquals(STYLES + "106", uri(h));
        assertEquals(Integer.valueOf(106), h.provider.getStyle());

        // a new style keeps the floor filter and the hidden outdoor layers
        h.moveTo(MapHarness.LANTERN, 17);
        // Outdoor is hidden and a floor filter is in place before the style change, so the
        // assertions below show whether the new style gets both back.
        h.map.setHiddenOutdoor(true);
        h.provider.setStyle(102);
        // The style is swapped asynchronously, so the test waits until the map has a style again
        // before reading it.
        h.await(() -> h.mapboxMap.getStyle() != null);
        assertEquals(STYLES + "102", uri(h));
        assertEquals(Integer.valueOf(102), h.provider.getStyle());
        assertTrue(h.filter("bramerel-level-fill").contains("lvl-lp-gf"));
        assertEquals("none", visibility(h, "outdoor-fill"));

        h.provider.setCustomStyle("pastel");
        h.await(() -> h.mapboxMap.getStyle() != null);
        assertEquals(STYLES + "pastel", uri(h));
    }

    @Test
    public void optionsStyleAndServerDefault() {
        // With both set in the options, the custom name wins: the URI ends in dark, not 101.
        assertEquals(STYLES + "dark", uri(MapHarness.start(new BramerelMapOptions().setCustomStyle("dark").setStyle(101))));
        assertEquals(STYLES + "103", uri(MapHarness.start(new BramerelMapOptions().setStyle(103))));

        // The service provider is shared, so the default is put back to null in finally. Otherwise
        // later starts in the same run would load 104 instead of 106.
        BramerelMapContext.getMapServiceProvider().setDefaultStyle(104);
        try {
            assertEquals(STYLES + "104", uri(MapHarness.start()));
        } finally {
            BramerelMapContext.getMapServiceProvider().setDefaultStyle(null);
        }
    }

    @Test
    public void styleSetBeforeReadyWinsAndALateCallerGetsTheMapAtOnce() {
        MapHarness h = MapHarness.start();
        MapView mapView = new MapView(h.activity);
        MapboxMap[] mapboxMap = new MapboxMap[1];
        mapView.getMapAsync(m -> mapboxMap[0] = m);
        MapboxMapViewProvider early = new MapboxMapViewProvider(h.activity, mapView, new BramerelMapOptions().setStyle(103));
        // Set before this provider's map is ready, 102 overrides the 103 from its options.
        early.setStyle(102);
        BramerelMap[] ready = new BramerelMap[2];
        early.getBramerelMapAsync(m -> ready[0] = m);
        // h.await is used for its settle step, which idles the main looper for this second
        // provider as well.
        h.await(() -> ready[0] != null);
        assertEquals(STYLES + "102", mapboxMap[0].getStyle().getUri());
        assertEquals(Integer.valueOf(102), early.getStyle());

        early.getBramerelMapAsync(m -> ready[1] = m);
        // The late listener has already run when assertSame reads it, so the ready map is handed
        // over at once.
        assertSame(ready[0], ready[1]);
    }

    @Test
    public void labelLanguageFromOptionsAndSetLanguage() {
        MapHarness h = MapHarness.start(new BramerelMapOptions().setLanguage("en"));
        // For en the expression tries name_en, then name:en, then name; the ja expression below
        // has no underscore form.
        assertLabels(h, "[\"coalesce\", [\"get\", \"name_en\"], [\"get\", \"name:en\"], [\"get\", \"name\"]]");

        // The new expression is asserted with no settle in between, so setLanguage changes the
        // existing layers at once.
        h.provider.setLanguage("ja");
        assertLabels(h, "[\"coalesce\", [\"get\", \"name:ja\"], [\"get\", \"name\"]]");
    }

    @Test
    public void outdoorLayersHiddenAndShown() {
        MapHarness h = MapHarness.start(new BramerelMapOptions().setHiddenOutdoor(true));
        // Only the outdoor layers are hidden; the level fill and the background stay visible.
        assertEquals("none", visibility(h, "outdoor-fill"));
        assertEquals("none", visibility(h, "outdoor-label"));
        assertEquals("visible", visibility(h, "bramerel-level-fill"));
        assertEquals("visible", visibility(h, "background"));
        assertTrue(h.map.isHiddenOutdoor());

        h.map.setHiddenOutdoor(false);
        assertEquals("visible", visibility(h, "outdoor-fill"));
        assertFalse(h.map.isHiddenOutdoor());
    }
}
