// Stand-in for the Mapbox Maps SDK 9.x MapboxMapOptions: only the local ideograph font family.
package com.mapbox.mapboxsdk.maps;

/** Options a MapView is created with. */
public class MapboxMapOptions {

  private String localIdeographFontFamily = "sans-serif";

  public MapboxMapOptions localIdeographFontFamily(String fontFamily) {
    localIdeographFontFamily = fontFamily;
    return this;
  }

  public String getLocalIdeographFontFamily() {
    return localIdeographFontFamily;
  }
}
