/*
 * Holds the outcome of a POI detail request: one PoiInfo plus a list of PoiInfo, alongside the
 * data SearchResult carries. Parcelling writes the superclass part, then the single POI, then the
 * list, and the Parcel constructor reads them back in that order, so any new field has to be added
 * at the same place on both sides.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;

import java.util.List;

/**
 * poi详情返回结果
 */

public class PoiDetailResult extends SearchResult implements Parcelable {

    /**
     * POI的详细信息
     */
    private PoiInfo poiInfo;

    /**
     * Set and read separately from poiInfo; nothing here keeps the single POI and the list
     * consistent.
     */
    private List<PoiInfo> poiList;

    /**
     * PoiDetailResult 详情方法
     * <p>
     * 返回poi详情结果
     */
    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    @Override
    public String toString() {
        return "PoiDetailResult{" +
                "poiInfo=" + poiInfo +
                "poiList=" + poiList +
                ", error=" + error +
                ", status=" + status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.poiInfo, flags);
        dest.writeTypedList(this.poiList);
    }

    public PoiDetailResult() {
    }

    public PoiDetailResult(Parcel in) {
        super(in);
        // Passing PoiInfo's class loader lets readParcelable resolve the written class; a null
        // written by writeParcelable comes back as null.
        this.poiInfo = in.readParcelable(PoiInfo.class.getClassLoader());
        this.poiList = in.createTypedArrayList(PoiInfo.CREATOR);
    }

    public static final Parcelable.Creator<PoiDetailResult> CREATOR = new Parcelable.Creator<PoiDetailResult>() {
        @Override
        public PoiDetailResult createFromParcel(Parcel source) {
            return new PoiDetailResult(source);
        }

        @Override
        public PoiDetailResult[] newArray(int size) {
            return new PoiDetailResult[size];
        }
    };
}
