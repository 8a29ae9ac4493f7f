package com.bramerel.map.mapxusmap.api.services.model.building;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 建筑物搜索结果类
 */
public class BuildingResult extends SearchResult implements Parcelable {

	/**
	 * 当前页数
	 */
    private int pageNum = 0;
	/**
	 * 总页数
	 */
    private int totalPageNum = 0;
	/**
	 * 当页容量
	 */
    private int pageCapacity = 0;
	/**
	 * 总条数
	 */
    private int totalNum = 0;
	/**
	 * 搜索出来的所有建筑物
	 */
    private List<IndoorBuildingInfo> indoorBuildingList;

    public BuildingResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.totalPageNum);
        dest.writeInt(this.pageCapacity);
        dest.writeInt(this.totalNum);
        // writeList tags each element with its type, so the reader passes IndoorBuildingInfo's
        // class loader instead of a CREATOR.
        dest.writeList(this.indoorBuildingList);
    }

    /**
     * Returns pageNum; the accessor pair uses a "Current" prefix that the field name does not
     * have, and the same holds for pageCapacity.
     */
    public int getCurrentPageNum() {
        return pageNum;
    }

    public void setCurrentPageNum(final int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(final int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public int getCurrentPageCapacity() {
        return pageCapacity;
    }

    public void setCurrentPageCapacity(final int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(final int totalNum) {
        this.totalNum = totalNum;
    }

    public List<IndoorBuildingInfo> getIndoorBuildingList() {
        return indoorBuildingList;
    }

    public void setIndoorBuildingList(final List<IndoorBuildingInfo> indoorBuildingList) {
        this.indoorBuildingList = indoorBuildingList;
    }

    public BuildingResult(Parcel in) {
        super(in);
        // The four readInt calls follow the write order pageNum, totalPageNum, pageCapacity,
        // totalNum; since all are ints, swapping two would silently swap their values without any
        // error.
        this.pageNum = in.readInt();
        this.totalPageNum = in.readInt();
        this.pageCapacity = in.readInt();
        this.totalNum = in.readInt();
        // The list is created before readList fills it, so a rebuilt result always holds a
        // non-null list, even when it has no entries.
        this.indoorBuildingList = new ArrayList<IndoorBuildingInfo>();
        in.readList(this.indoorBuildingList, IndoorBuildingInfo.class.getClassLoader());
    }

    public static final Creator<BuildingResult> CREATOR = new Creator<BuildingResult>() {
        @Override
        public BuildingResult createFromParcel(Parcel source) {
            return new BuildingResult(source);
        }

        @Override
        public BuildingResult[] newArray(int size) {
            return new BuildingResult[size];
        }
    };

    @Override
    public String toString() {
        // Prints only this class's own fields; the status and error from SearchResult do not
        // appear.
        return "BuildingResult{" +
                "pageNum=" + pageNum +
                ", totalPageNum=" + totalPageNum +
                ", pageCapacity=" + pageCapacity +
                ", totalNum=" + totalNum +
                ", indoorBuildingList=" + indoorBuildingList +
                '}';
    }
}
