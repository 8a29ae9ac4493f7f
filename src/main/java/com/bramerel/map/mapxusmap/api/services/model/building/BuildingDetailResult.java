/*
 * Holds the answer to a building detail lookup: one IndoorBuildingInfo and a list of them, added
 * to the status and error kept by SearchResult. It moves between Android components as a
 * Parcelable. writeToParcel emits the parent's fields first and then this class's two fields. The
 * Parcel constructor, which CREATOR calls, reads them back in that same order.
 */
package com.bramerel.map.mapxusmap.api.services.model.building;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;

import java.util.List;

/**
 * 建筑物详情结果类
 */
public class BuildingDetailResult extends SearchResult implements Parcelable {

	/**
	 * 建筑物信息
	 */
    private IndoorBuildingInfo indoorBuildingInfo;
	/**
	 * 建筑物信息列表
	 */
    private List<IndoorBuildingInfo> indoorBuildingList;

    public static final Creator<BuildingDetailResult> CREATOR = new Creator<BuildingDetailResult>() {
        @Override
        public BuildingDetailResult createFromParcel(Parcel source) {
            return new BuildingDetailResult(source);
        }

        @Override
        public BuildingDetailResult[] newArray(int size) {
            return new BuildingDetailResult[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data goes first because the Parcel constructor calls super(in) before
        // reading the building fields; moving a write on either side shifts every later read.
        super.writeToParcel(dest, flags);
        // writeParcelable records the object's class along with its contents, so the reader
        // supplies a class loader rather than a CREATOR.
        dest.writeParcelable(this.indoorBuildingInfo, flags);
        // writeTypedList stores only element contents and no class names, which is why the
        // constructor must pass IndoorBuildingInfo.CREATOR to rebuild them.
        dest.writeTypedList(this.indoorBuildingList);
    }

    public BuildingDetailResult(Parcel in) {
        super(in);
        this.indoorBuildingInfo = in.readParcelable(IndoorBuildingInfo.class.getClassLoader());
        this.indoorBuildingList = in.createTypedArrayList(IndoorBuildingInfo.CREATOR);
    }

    public BuildingDetailResult() {
    }

    @Override
    public String toString() {
        // Also prints the error and status fields inherited from SearchResult.
        return "BuildingDetailResult{" +
                "indoorBuildingInfo=" + indoorBuildingInfo +
                "indoorBuildingList=" + indoorBuildingList +
                ", error=" + error +
                ", status=" + status +
                '}';
    }

    public IndoorBuildingInfo getIndoorBuildingInfo() {
        return indoorBuildingInfo;
    }

    public void setIndoorBuildingInfo(IndoorBuildingInfo indoorBuildingInfo) {
        this.indoorBuildingInfo = indoorBuildingInfo;
    }

    public List<IndoorBuildingInfo> getIndoorBuildingList() {
        return indoorBuildingList;
    }

    public void setIndoorBuildingList(List<IndoorBuildingInfo> indoorBuildingList) {
        this.indoorBuildingList = indoorBuildingList;
    }
}
