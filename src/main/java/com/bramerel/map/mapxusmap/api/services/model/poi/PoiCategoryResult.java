/*
 * Carries the result of a POI category query: a total count and a list of category entries,
 * alongside the data SearchResult holds. The object is passed through an Android Parcel.
 * writeToParcel writes the superclass data first, then total, then the list, and the Parcel
 * constructor reads them back in that same order, so the two must keep it.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;

import java.util.List;

/**
 * poi 搜索返回结果
 */

public class PoiCategoryResult extends SearchResult implements Parcelable {

    /**
     * Stored exactly as the setter gives it; nothing here ties it to the size of the list.
     */
    private int total;
    private List<PoiCategoryInfo> poiCategoryInfos;

    /**
     * 返回查询poi分类列表
     *
     * @return
     */
    public List<PoiCategoryInfo> getResult() {
        return poiCategoryInfos;
    }

    public void setResult(List<PoiCategoryInfo> poiCategoryInfos) {
        this.poiCategoryInfos = poiCategoryInfos;
    }

    /**
     * 返回查询POI总计数量
     *
     * @return
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "PoiCategoryResult{" +
                "total=" + total +
                ", poiCategoryInfos=" + poiCategoryInfos +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.total);
        // writeTypedList records a null list in a way that createTypedArrayList reads back as
        // null, so a missing list stays missing after the round trip.
        dest.writeTypedList(this.poiCategoryInfos);
    }

    public PoiCategoryResult() {
    }

    public PoiCategoryResult(Parcel in) {
        super(in);
        this.total = in.readInt();
        this.poiCategoryInfos = in.createTypedArrayList(PoiCategoryInfo.CREATOR);
    }

    public static final Parcelable.Creator<PoiCategoryResult> CREATOR = new Parcelable.Creator<PoiCategoryResult>() {
        @Override
        public PoiCategoryResult createFromParcel(Parcel source) {
            return new PoiCategoryResult(source);
        }

        @Override
        public PoiCategoryResult[] newArray(int size) {
            return new PoiCategoryResult[size];
        }
    };
}
