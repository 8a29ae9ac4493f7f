/*
 * Carries a list of PointInfo as a search result and sends it across Android Parcels.
 * writeToParcel writes the superclass fields and then the list. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.bramerel.map.mapxusmap.api.services.model.point;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PointResult extends SearchResult implements Parcelable {

    private List<PointInfo> pointList;

    public PointResult() {

    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getPointList.
     */
    public PointResult(List<PointInfo> pointList) {
        this.pointList = pointList;
    }

    /**
     * Must mirror writeToParcel: superclass fields first, then the list. A fresh ArrayList is
     * created so readList has a target to fill.
     */
    public PointResult(Parcel in) {
        super(in);
        this.pointList = new ArrayList<>();
        in.readList(this.pointList, PointInfo.class.getClassLoader());
    }

    public List<PointInfo> getPointList() {
        return pointList;
    }

    public void setPointList(List<PointInfo> pointList) {
        this.pointList = pointList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.pointList);
    }

    @Override
    public String toString() {
        return "PointResult{" +
                "pointList=" + pointList +
                '}';
    }

    public static final Creator<PointResult> CREATOR = new Creator<PointResult>() {
        @Override
        public PointResult createFromParcel(Parcel source) {
            return new PointResult(source);
        }

        @Override
        public PointResult[] newArray(int size) {
            return new PointResult[size];
        }
    };
}
