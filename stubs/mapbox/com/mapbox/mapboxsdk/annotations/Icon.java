// Stand-in for the Mapbox Maps SDK 9.x Icon: a named bitmap.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

/** A marker icon. */
public class Icon {

  private final String id;
  private final Bitmap bitmap;

  Icon(String id, Bitmap bitmap) {
    this.id = id;
    this.bitmap = bitmap;
  }

  public String getId() {
    return id;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }
}
