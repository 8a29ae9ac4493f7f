/*
 * Holds one page of POI search results: counters for page position and size, a total count, and
 * the PoiInfo list for that page, alongside SearchResult data. The counters are values the caller
 * stores; none is computed from the others or from the list. Parcelling writes the superclass
 * part, then the four counters in a fixed order, then the list, and the Parcel constructor reads
 * them back the same way.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;

import java.util.List;

/**
 * poi 搜索返回结果
 */

public class PoiResult extends SearchResult implements Parcelable {

    /**
     * 当前返回第几页数据，默认为0
     */
    private int pageNum = 0;

    /**
     * 总页数
     */
    private int totalPageNum = 0;

    /**
     * 单页容量,默认为0
     */
    private int pageCapacity = 0;

    /**
     * POI总数量
     */
    private int totalNum = 0;

    /**
     * POI信息列表
     */
    private List<PoiInfo> poiList;

    /**
     * 返回查询当前返回第几页数据，默认为0
     * <p>
     * return 当前在第几页
     */
    public int getCurrentPageNum() {
        return pageNum;
    }

    /**
     * Writes pageNum, the same field getCurrentPageNum returns.
     */
    public void setCurrentPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * 返回总页数
     * <p>
     * return 总页数
     */
    public int getTotalPageNum() {
        return totalPageNum;
    }

    /**
     * Not checked against totalNum or pageCapacity; for example, totalNum 25 with capacity 10 does
     * not set this to 3.
     */
    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    /**
     * 返回总页数里单页容量，默认为0
     * <p>
     * return 单页容量
     */
    public int getCurrentPageCapacity() {
        return pageCapacity;
    }

    public void setCurrentPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    /**
     * 返回查询POI总计数量
     *
     * @return
     */
    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * 返回查询poi列表
     *
     * @return
     */
    public List<PoiInfo> getAllPoi() {
        return poiList;
    }

    /**
     * Replaces the whole list that getAllPoi returns; the list is kept as given.
     */
    public void setPoiInfo(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    public PoiResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The four ints go in the order pageNum, totalPageNum, pageCapacity, totalNum, and the
        // constructor reads them in that order, so swapping two writes would silently swap the
        // values.
        dest.writeInt(this.pageNum);
        dest.writeInt(this.totalPageNum);
        dest.writeInt(this.pageCapacity);
        dest.writeInt(this.totalNum);
        dest.writeTypedList(this.poiList);
    }

    public PoiResult(Parcel in) {
        super(in);
        this.pageNum = in.readInt();
        this.totalPageNum = in.readInt();
        this.pageCapacity = in.readInt();
        this.totalNum = in.readInt();
        // Rebuilt element by element with PoiInfo.CREATOR; a null list that was written comes back
        // as null.
        this.poiList = in.createTypedArrayList(PoiInfo.CREATOR);
    }

    public static final Creator<PoiResult> CREATOR = new Creator<PoiResult>() {
        @Override
        public PoiResult createFromParcel(Parcel source) {
            return new PoiResult(source);
        }

        @Override
        public PoiResult[] newArray(int size) {
            return new PoiResult[size];
        }
    };

    @Override
    public String toString() {
        return "PoiResult{" +
                "pageNum=" + pageNum +
                ", totalPageNum=" + totalPageNum +
                ", pageCapacity=" + pageCapacity +
                ", totalNum=" + totalNum +
                ", poiList=" + poiList +
                ", error=" + error +
                ", status=" + status +
                '}';
    }
}
