/*
 * Wraps the list of POIs found around a located position, alongside the data SearchResult holds.
 * It is parcelled by writing the superclass part and then the list, and the Parcel constructor
 * rebuilds the entries through PoiOrientationInfo.CREATOR.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;

import java.util.List;

/**
 * 地理定位 周边poi 返回结果类
 */

public class PoiOrientationResult extends SearchResult implements Parcelable {

    /**
     * poi列表
     */
    private List<PoiOrientationInfo> poiOrientationInfos;

    /**
     * Stores the list as given, without a copy, so later changes by the caller show through.
     */
    public void setPoiOrientationInfos(List<PoiOrientationInfo> poiOrientationInfos) {
        this.poiOrientationInfos = poiOrientationInfos;
    }

    /**
     * 地理定位 周边poi 获取列表数据
     *
     * @return
     */
    public List<PoiOrientationInfo> getPoiOrientationInfos() {
        return poiOrientationInfos;
    }

    @Override
    public String toString() {
        // error and status are not declared in this class; they come from the superclass and print
        // after the list.
        return "PoiOrientationResult{" +
                "poiOrientationInfos=" + poiOrientationInfos +
                ", error=" + error +
                ", status=" + status +
                '}';
    }

    public PoiOrientationResult() {
    }

    /**
     * The parent's fields, then the POI list, matching writeToParcel.
     */
    public PoiOrientationResult(Parcel in) {
        super(in);
        // A null list written by writeTypedList is read back as null, not as an empty list.
        this.poiOrientationInfos = in.createTypedArrayList(PoiOrientationInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields of SearchResult, then the POI list. The constructor reads the same, so both
        // sides stay in step.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.poiOrientationInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this to recreate the result from a Parcel and to allocate arrays of it.
     */
    public static final Creator<PoiOrientationResult> CREATOR = new Creator<PoiOrientationResult>() {
        @Override
        public PoiOrientationResult createFromParcel(Parcel in) {
            return new PoiOrientationResult(in);
        }

        @Override
        public PoiOrientationResult[] newArray(int size) {
            return new PoiOrientationResult[size];
        }
    };
}
