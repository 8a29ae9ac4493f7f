/*
 * Holds the map's display state: style URL and id, selected building id, indoor building, floor,
 * and the custom and outdoor-hidden flags. It can be passed through a Parcel. Every setter except
 * setCustom returns this, so calls can be chained. A Parcel is read by position, so writeToParcel
 * and the Parcel constructor must handle the fields in the same order and with matching types.
 */
package com.bramerel.map.mapxusmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

public class MapState implements Parcelable {

    private String styleUrl = "";
    /**
     * Starts at 105 until setStyleId changes it; setStyleId can also set it to null.
     */
    private Integer styleId = 105;
    private String selectedBuildingId = null;
    private IndoorBuilding indoorBuilding = null;
    private String floor = null;
    private boolean custom = false;
    private boolean hiddenOutdoor = false;

    public MapState() {
    }

    public MapState(Parcel in) {
        this.styleUrl = in.readString();
        // readValue pairs with writeValue, which records the value's type, so a null styleId comes
        // back as null.
        this.styleId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.selectedBuildingId = in.readString();
        // Needs IndoorBuilding's class loader to find its CREATOR; a null building written by
        // writeParcelable reads back as null.
        this.indoorBuilding = in.readParcelable(IndoorBuilding.class.getClassLoader());
        this.floor = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes 1 or 0 for each flag.
        this.custom = in.readByte() != 0;
        this.hiddenOutdoor = in.readByte() != 0;
    }

    public static final Creator<MapState> CREATOR = new Creator<MapState>() {
        @Override
        public MapState createFromParcel(Parcel source) {
            return new MapState(source);
        }

        @Override
        public MapState[] newArray(int size) {
            return new MapState[size];
        }
    };

    public String getStyleUrl() {
        return styleUrl;
    }

    public MapState setStyleUrl(String styleUrl) {

        this.styleUrl = styleUrl;
        return this;
    }

    public Integer getStyleId() {
        return styleId;
    }

    public MapState setStyleId(Integer style) {

        this.styleId = style;
        return this;
    }

    public String getSelectedBuildingId() {
        return selectedBuildingId;
    }

    public MapState setSelectedBuildingId(String selectedBuildingId) {

        this.selectedBuildingId = selectedBuildingId;
        return this;
    }

    public IndoorBuilding getIndoorBuilding() {
        return indoorBuilding;
    }

    public MapState setIndoorBuilding(IndoorBuilding indoorBuilding) {

        this.indoorBuilding = indoorBuilding;
        return this;
    }

    public String getFloor() {
        return floor;
    }

    public MapState setFloor(String floor) {

        this.floor = floor;
        return this;
    }

    public boolean isHiddenOutdoor() {
        return hiddenOutdoor;
    }

    public MapState setHiddenOutdoor(boolean hiddenOutdoor) {

        this.hiddenOutdoor = hiddenOutdoor;
        return this;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.styleUrl);
        dest.writeValue(this.styleId);
        dest.writeString(this.selectedBuildingId);
        dest.writeParcelable(this.indoorBuilding, flags);
        dest.writeString(this.floor);
        dest.writeByte(this.custom ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hiddenOutdoor ? (byte) 1 : (byte) 0);
    }
}
