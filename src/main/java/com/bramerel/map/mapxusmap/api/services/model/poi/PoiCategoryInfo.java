/*
 * Holds a category key and a map of titles and carries both through an Android Parcel, the key
 * first and the map after it.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A POI category present in a building or floor: its key
 * ({@link com.bramerel.map.mapxusmap.api.services.constant.PoiCategory}) and its title by language.
 */
public class PoiCategoryInfo implements Parcelable {

    private String category;

    private Map<String, String> title;

    protected PoiCategoryInfo(Parcel in) {
        category = in.readString();
        // readHashMap must follow readString to match writeToParcel; String's class loader is
        // enough for String keys and values, and a null map written by writeMap reads back as
        // null.
        title = in.readHashMap(String.class.getClassLoader());
    }

    public static final Creator<PoiCategoryInfo> CREATOR = new Creator<PoiCategoryInfo>() {
        @Override
        public PoiCategoryInfo createFromParcel(Parcel in) {
            return new PoiCategoryInfo(in);
        }

        @Override
        public PoiCategoryInfo[] newArray(int size) {
            return new PoiCategoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        // getTitle hands out this same map, so a caller's changes to it show in the next parcel
        // written.
        dest.writeMap(title);
    }

    public String getCategory() {
        return category;
    }

    public Map<String, String> getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "PoiCategoryInfo{category='" + category + "', title=" + title + '}';
    }
}
