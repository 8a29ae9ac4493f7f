/*
 * Lays the logo and the source line in the two bottom corners of a full-width strip. attachTo puts
 * that strip over the map. Each bottom margin can be changed later on its own.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mapbox.mapboxsdk.maps.MapView;

/**
 * The library's logo (bottom start) and the OpenStreetMap source line (bottom end), laid over the
 * MapView in place of its own logo and attribution. Margins are in pixels.
 */
public class LogoView extends FrameLayout {

    /**
     * In raw pixels, not density-scaled; used on all four sides of both children.
     */
    private static final int EDGE_MARGIN = 8;

    private final ImageView logo;
    private final TextView openStreetSource;

    public LogoView(Context context) {
        super(context);
        logo = new ImageView(context);
        logo.setImageResource(R.drawable.bramerel_logo);
        // The logo sits bottom start and the text bottom end, so in right-to-left layouts they
        // swap sides.
        addView(logo, bottomParams(Gravity.START));
        openStreetSource = new TextView(context);
        openStreetSource.setText(R.string.open_street_source);
        openStreetSource.setTextColor(Color.DKGRAY);
        openStreetSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(openStreetSource, bottomParams(Gravity.END));
    }

    private static LayoutParams bottomParams(int side) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | side);
        params.setMargins(EDGE_MARGIN, EDGE_MARGIN, EDGE_MARGIN, EDGE_MARGIN);
        return params;
    }

    /**
     * Adds this view along the bottom of the MapView, over the map.
     */
    public void attachTo(MapView mapView) {
        // The strip spans the map's width and is only as tall as its tallest child.
        mapView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Only the bottom margin changes: 48 puts the logo 48 px above the bottom and keeps it 8 px
     * from the start edge.
     */
    public void setLogoBottomMargin(int px) {
        LayoutParams params = (LayoutParams) logo.getLayoutParams();
        params.bottomMargin = px;
        logo.setLayoutParams(params);
    }

    public void setOpenStreetSourceBottomMargins(int px) {
        LayoutParams params = (LayoutParams) openStreetSource.getLayoutParams();
        params.bottomMargin = px;
        openStreetSource.setLayoutParams(params);
    }
}
