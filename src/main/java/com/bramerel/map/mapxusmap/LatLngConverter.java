/*
 * Converts coordinates between the app's own LatLng model and the Mapbox LatLng, as single points,
 * lists and lists of lists, copying latitude and longitude. Each method returns null for null
 * input and a new empty ArrayList for an empty list. The list methods delegate element by element
 * to the point converters, and the nested ones to the list converters.
 */
package com.bramerel.map.mapxusmap;

import java.util.ArrayList;
import java.util.List;

public class LatLngConverter {

    public static com.bramerel.map.mapxusmap.api.map.model.LatLng toBramerelLatLng(com.mapbox.mapboxsdk.geometry.LatLng latLng){
        if (latLng == null){
            return null;
        }
        // Only latitude and longitude are copied; no other Mapbox field is passed along.
        return new com.bramerel.map.mapxusmap.api.map.model.LatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    public static com.mapbox.mapboxsdk.geometry.LatLng toMapboxLatLng(com.bramerel.map.mapxusmap.api.map.model.LatLng latLng){
        if (latLng == null){
            return null;
        }
        return new com.mapbox.mapboxsdk.geometry.LatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    public static List<com.bramerel.map.mapxusmap.api.map.model.LatLng> toBramerelLatLngList(List<com.mapbox.mapboxsdk.geometry.LatLng> mboxList){
        if (mboxList == null){
            return null;
        }
        // Shortcut only; the loop below would also give a new empty list.
        if (mboxList.isEmpty()){
            return new ArrayList<>();
        }
        List<com.bramerel.map.mapxusmap.api.map.model.LatLng> bramerelLatLngs = new ArrayList<>();
        for (com.mapbox.mapboxsdk.geometry.LatLng latLng : mboxList) {
            // A null point becomes a null entry, so the result keeps the input's size and order.
            bramerelLatLngs.add(toBramerelLatLng(latLng));
        }
        return bramerelLatLngs;
    }

    public static List<com.mapbox.mapboxsdk.geometry.LatLng> toMapboxLatLngList(List<com.bramerel.map.mapxusmap.api.map.model.LatLng> bramerelList){
        if (bramerelList == null){
            return null;
        }
        if (bramerelList.isEmpty()){
            return new ArrayList<>();
        }
        List<com.mapbox.mapboxsdk.geometry.LatLng> mboxLatLngs = new ArrayList<>();
        for (com.bramerel.map.mapxusmap.api.map.model.LatLng bramerelLatLng : bramerelList) {
            // Same rule in this direction: null points stay null in place.
            mboxLatLngs.add(toMapboxLatLng(bramerelLatLng));
        }
        return mboxLatLngs;
    }

    public static List<List<com.bramerel.map.mapxusmap.api.map.model.LatLng>> toBramerelNestedList(List<List<com.mapbox.mapboxsdk.geometry.LatLng>> mboxNestedList){
        if (mboxNestedList == null){
            return null;
        }
        if (mboxNestedList.isEmpty()){
            return new ArrayList<>();
        }
        List<List<com.bramerel.map.mapxusmap.api.map.model.LatLng>> bramerelNestedList = new ArrayList<>();
        for (List<com.mapbox.mapboxsdk.geometry.LatLng> mboxList : mboxNestedList) {
            // An inner null list maps to null and an inner empty list to a new empty list. For
            // example, [null, []] becomes [null, []].
            bramerelNestedList.add(toBramerelLatLngList(mboxList));
        }
        return bramerelNestedList;
    }

    /**
     * The wildcard lets callers pass any List subtype as the outer list's element type.
     */
    public static List<List<com.mapbox.mapboxsdk.geometry.LatLng>> toMapboxNestedList(List<? extends List<com.bramerel.map.mapxusmap.api.map.model.LatLng>> bramerelNestedList){
        if (bramerelNestedList == null){
            return null;
        }
        if (bramerelNestedList.isEmpty()){
            return new ArrayList<>();
        }
        List<List<com.mapbox.mapboxsdk.geometry.LatLng>> mboxNestedList = new ArrayList<>();
        for (List<com.bramerel.map.mapxusmap.api.map.model.LatLng> bramerelList : bramerelNestedList) {
            mboxNestedList.add(toMapboxLatLngList(bramerelList));
        }
        return mboxNestedList;
    }
}
