/*
 * Builds Mapbox marker and symbol options from the app's marker types. The marker builders copy
 * position, title and snippet, and turn a drawable resource into an Icon through IconFactory. When
 * no icon is set, they fall back to the Mapbox default marker drawable. The symbol builders copy
 * position, icon image name and icon size. Marker bitmaps pass through loadDrawableBitmap, which
 * redraws the drawable onto a taller canvas, and both marker builders read the context from
 * BramerelMapContext, so it must be available before conversion.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.SymbolMarkerOptions;

/**
 * marker converter
 *
 */
public class MarkerOptionsFactory {

    private MarkerOptionsFactory(){
        //no instance
    }

    /**
     * return mapbox marker base on Bramerel marker
     *
     * @param bramerelMarkerOptions Bramerel marker
     * @return mapbox marker
     */
    public static MarkerOptions toMarkerOptions(BramerelMarkerOptions bramerelMarkerOptions) {
        MarkerOptions markerOptions = new MarkerOptions();
        // A null position stays null after conversion.
        markerOptions.position(LatLngConverter.toMapboxLatLng(bramerelMarkerOptions.getPosition()));
        markerOptions.snippet(bramerelMarkerOptions.getSnippet());
        markerOptions.title(bramerelMarkerOptions.getTitle());
        IconFactory iconFactory = IconFactory.getInstance(BramerelMapContext.getContext());
        Icon icon;
        if(bramerelMarkerOptions.getIcon() != null){
            // The non-null icon is used as a drawable resource id.
            icon = iconFactory.fromBitmap(loadDrawableBitmap(BramerelMapContext.getContext(), bramerelMarkerOptions.getIcon()));
        } else {
            icon = iconFactory.fromBitmap(loadDrawableBitmap(BramerelMapContext.getContext(), R.drawable.mapbox_markerview_icon_default));
        }
        markerOptions.icon(icon);
        return markerOptions;
    }

    /**
     * return mapbox symbol marker base on Bramerel marker
     *
     * @param symbolMarkerOptions Bramerel marker
     * @param icon icon image used when the marker has no icon
     * @return mapbox symbol marker
     */
    public static SymbolOptions toSymbolOptions(SymbolMarkerOptions symbolMarkerOptions, String icon) {
        SymbolOptions symbolOptions = new SymbolOptions();
        symbolOptions.withLatLng(LatLngConverter.toMapboxLatLng(symbolMarkerOptions.getPosition()));
        if(symbolMarkerOptions.getIcon() != null){
            // The icon's string form is used as the name of a style image.
            symbolOptions.withIconImage(symbolMarkerOptions.getIcon().toString());
        } else {
            // Image name supplied by the caller, used only when the marker has no icon.
            symbolOptions.withIconImage(icon);
        }
        symbolOptions.withIconSize(symbolMarkerOptions.getIconSize());
        return symbolOptions;
    }

    /**
     *  Get the defined icon and convert it to a mapbox icon
     * @param marker Bramerel marker
     * @return mapbox marker
     */
    public static MarkerOptions toMarkerOptions(BramerelMarkerImpl marker) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(LatLngConverter.toMapboxLatLng(marker.getPosition()));
        markerOptions.snippet(marker.getSnippet());
        markerOptions.title(marker.getTitle());
        IconFactory iconFactory = IconFactory.getInstance(BramerelMapContext.getContext());
        Icon icon;
        if(marker.getIcon() != null){
            // Same icon rules as the options-based overload, applied to a live marker.
            icon = iconFactory.fromBitmap(loadDrawableBitmap(BramerelMapContext.getContext(), marker.getIcon()));
        } else {
            icon = iconFactory.fromBitmap(loadDrawableBitmap(BramerelMapContext.getContext(), R.drawable.mapbox_markerview_icon_default));
        }
        markerOptions.icon(icon);
        return markerOptions;
    }

    /**
     * return mapbox symbol options base on a Bramerel symbol marker
     *
     * @param symbol Bramerel symbol marker
     * @return mapbox symbol options
     */
    public static SymbolOptions toSymbolOptions(SymbolMarkerImpl symbol) {
        SymbolOptions symbolOptions = new SymbolOptions();
        symbolOptions.withLatLng(LatLngConverter.toMapboxLatLng(symbol.getPosition()));
        if(symbol.getIcon() != null){
            // Without an icon, no image name is set at all. The two-argument overload falls back
            // to a given name instead.
            symbolOptions.withIconImage(symbol.getIcon().toString());
        }
        symbolOptions.withIconSize(symbol.getIconSize());
        return symbolOptions;
    }

    private static Bitmap resizeBitmapHeight(Bitmap btm, float height) {
        int width = btm.getWidth();
        // Here height is a multiplier of the source height, not a pixel value. With the 1 passed
        // in, a 40-pixel-tall bitmap becomes 80 pixels tall, the width is unchanged, and the lower
        // half stays transparent.
        int newHeight = (int) (height* 2 * (btm.getHeight()));
        Bitmap newBitmap = Bitmap.createBitmap(width, newHeight, Bitmap. Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // Drawn at the top-left corner, so the source fills only the upper part of the new bitmap.
        canvas.drawBitmap(btm.copy(Bitmap. Config.ARGB_8888,false), 0, 0, null);
        return newBitmap;
    }

    private static Bitmap loadDrawableBitmap(Context context, @DrawableRes int res) {
        // The resource must resolve to a BitmapDrawable, or the cast fails.
        return resizeBitmapHeight(((BitmapDrawable) ContextCompat.getDrawable(context, res)).getBitmap(),1 );
    }

}
