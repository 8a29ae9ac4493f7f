/*
 * Converts drawables into bitmaps: as they are, tinted, or inset on a larger transparent canvas to
 * make room for a shadow. The three methods are independent static helpers and keep no state.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Turns drawables into the bitmaps the location layers use as icons.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap; any other drawable is drawn into a new
        // ARGB_8888 bitmap of its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A null tint leaves the drawable as it is.
     */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableRes,
                                             @ColorInt Integer tintColor) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (tintColor == null) {
            return drawable;
        }
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // users of the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, tintColor);
        return drawable;
    }

    /**
     * Draws the drawable inset by the elevation on every side, leaving room for the shadow.
     */
    public static Bitmap createShadowBitmap(Drawable drawable, float elevation) {
        // The elevation is truncated: 4.7 on a 24 by 24 drawable gives an inset of 4, a 32 by 32
        // bitmap, and the drawable at 4,4 to 28,28.
        int inset = (int) elevation;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() + 2 * inset,
                drawable.getIntrinsicHeight() + 2 * inset, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(inset, inset, inset + drawable.getIntrinsicWidth(),
                inset + drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
