/*
 * Produces bitmaps for map icons from drawable resources through BitmapUtils, resolving each
 * resource with the Context given at construction.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class MapIconBitmapProvider {
  private final Context context;

  public MapIconBitmapProvider(Context context) {
    this.context = context;
  }

  /**
   * Tints the drawable with the given colour before drawing it into a bitmap.
   */
  public Bitmap createTintedBitmap(@DrawableRes int drawableRes, @ColorInt Integer tintColor) {
    return BitmapUtils.getBitmapFromDrawable(BitmapUtils.getTintedDrawable(this.context, drawableRes, tintColor));
  }

  /**
   * The shadow's elevation is taken from the given options.
   */
  public Bitmap createUserIconBitmap(CameraOptions options) {
    Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.mapbox_user_icon_shadow);
    return BitmapUtils.createShadowBitmap(drawable, options.getShadowElevation());
  }

}
