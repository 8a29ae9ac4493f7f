// Stand-in for the Mapbox Maps SDK 9.x GeoJsonOptions; the options are kept but change nothing.
package com.mapbox.mapboxsdk.style.sources;

import java.util.HashMap;

/** GeoJSON source options (clustering, tolerance, ...). */
public class GeoJsonOptions extends HashMap<String, Object> {
}
