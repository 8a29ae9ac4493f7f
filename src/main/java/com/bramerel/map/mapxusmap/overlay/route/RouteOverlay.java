/*
 * Base for route overlays. It holds the planned route, the Mapbox and indoor map handles, the
 * start and end planning points and the auto-zoom flag, and subclasses do the drawing and removal
 * in addToMap and removeFromMap. The constructor derives start and end coordinates from the
 * points, so both points must be non-null.
 */
package com.bramerel.map.mapxusmap.overlay.route;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RouteResponseDto;

public abstract class RouteOverlay {
    public RouteResponseDto routeResponseDto;
    public LatLng startLatLng;
    public LatLng endLatLng;
    public MapboxMap mapboxMap;
    public Context mContext;
    public RoutePlanningPoint startPoint;
    public RoutePlanningPoint endPoint;
    public BramerelMap bramerelMap;
    public boolean isAutoZoom;

    public RouteOverlay(Context context, MapboxMap mapboxMap, BramerelMap bramerelMap, RouteResponseDto routeResponseDto,
                        RoutePlanningPoint startPoint, RoutePlanningPoint endPoint, boolean isAutoZoom) {
        this.mContext = context;
        this.mapboxMap = mapboxMap;
        this.bramerelMap = bramerelMap;
        this.routeResponseDto = routeResponseDto;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        startLatLng = new LatLng(startPoint.getLat(), startPoint.getLon());
        endLatLng = new LatLng(endPoint.getLat(), endPoint.getLon());
        this.isAutoZoom = isAutoZoom;
        // This runs before any subclass field initializers, so a subclass implementation must not
        // rely on its own initialized fields here.
        addDefaultImage();
    }

    public abstract void addDefaultImage();

    public abstract void addToMap();

    public abstract void removeFromMap();

    public interface OnOverlayAddedListener {
        void onOverlayAdded();
    }
}
