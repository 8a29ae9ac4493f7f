/*
 * Holds one search hit's ids, floor, category, localized names and position, and carries them
 * through an Android Parcel. The constructor fills every field but buildingName, which stays null
 * until setBuildingName sets it; the parcel keeps that null.
 */
package com.bramerel.map.mapxusmap.api.services.model.point;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.LatLng;

import java.util.Map;

/**
 * A hit of the point search: a building (category "building", no building id or floor) or a POI,
 * labelled with its building's name when that building was found too.
 */
public class PointInfo implements Parcelable {

    private String id;
    private String buildingId;
    private String floor;
    private String category;
    private Map<String, String> name;
    private Map<String, String> buildingName;
    private LatLng location;

    public PointInfo(String id, String buildingId, String floor, String category,
                     Map<String, String> name, LatLng location) {
        this.id = id;
        this.buildingId = buildingId;
        this.floor = floor;
        this.category = category;
        this.name = name;
        this.location = location;
    }

    /**
     * Reads the seven fields in exactly the order writeToParcel writes them; moving, adding or
     * removing a field in one place without the other shifts every later read.
     */
    protected PointInfo(Parcel in) {
        id = in.readString();
        buildingId = in.readString();
        floor = in.readString();
        category = in.readString();
        name = in.readHashMap(String.class.getClassLoader());
        buildingName = in.readHashMap(String.class.getClassLoader());
        // The location is rebuilt through LatLng's class loader and its CREATOR; a null location,
        // written by writeParcelable, reads back as null.
        location = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Creator<PointInfo> CREATOR = new Creator<PointInfo>() {
        @Override
        public PointInfo createFromParcel(Parcel in) {
            return new PointInfo(in);
        }

        @Override
        public PointInfo[] newArray(int size) {
            return new PointInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(buildingId);
        dest.writeString(floor);
        dest.writeString(category);
        dest.writeMap(name);
        dest.writeMap(buildingName);
        // The flags are passed on to the location's own writeToParcel.
        dest.writeParcelable(location, flags);
    }

    public String getId() {
        return id;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloor() {
        return floor;
    }

    public String getCategory() {
        return category;
    }

    public Map<String, String> getName() {
        return name;
    }

    public Map<String, String> getBuildingName() {
        return buildingName;
    }

    /**
     * The only setter: the building name is filled in after construction, when the hit's building
     * is known, and travels in the parcel right after name.
     */
    public void setBuildingName(Map<String, String> buildingName) {
        this.buildingName = buildingName;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "PointInfo{id='" + id + "', buildingId='" + buildingId + "', floor='" + floor
                + "', category='" + category + "', name=" + name + ", buildingName=" + buildingName
                + ", location=" + location + '}';
    }
}
