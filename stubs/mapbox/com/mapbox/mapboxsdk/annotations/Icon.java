// Stand-in for the Mapbox Maps SDK 9.x Icon: a bitmap.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

/** A marker icon. */
public class Icon {

  private final Bitmap bitmap;

  Icon(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }
}
