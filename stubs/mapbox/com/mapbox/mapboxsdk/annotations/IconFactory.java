// Stand-in for the Mapbox Maps SDK 9.x IconFactory: wraps bitmaps and drawable resources.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.utils.BitmapUtils;

/** Makes marker icons. */
public final class IconFactory {

  private static IconFactory instance;

  private final Context context;

  private IconFactory(Context context) {
    this.context = context;
  }

  public static synchronized IconFactory getInstance(Context context) {
    if (instance == null) {
      Context app = context.getApplicationContext();
      instance = new IconFactory(app != null ? app : context);
    }
    return instance;
  }

  public Icon fromBitmap(Bitmap bitmap) {
    return new Icon(bitmap);
  }

  /** The drawable resource as an icon. */
  public Icon fromResource(int resourceId) {
    return fromBitmap(BitmapUtils.getBitmapFromDrawable(
        context.getResources().getDrawable(resourceId, context.getTheme())));
  }
}
