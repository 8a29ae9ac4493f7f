/*
 * Describes one floor of a building: its id, code, sort sequence and two flags for which kinds of
 * indoor map it has. It is an Android Parcelable: writeToParcel and the Parcel constructor handle
 * the five fields in the same order, and CREATOR builds instances from a Parcel. The setters and
 * the no-argument constructor let an instance be filled one field at a time.
 */
package com.bramerel.map.mapxusmap.api.services.model.building;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 建筑楼层信息实体类
 */
public class FloorInfo implements Parcelable {
	/**
	 * 楼层id
	 */
    private String id;
	/**
	 * 楼层编码
	 */
    private String code;
	/**
	 * 排序序号
	 */
    private int sequence;
	/**
	 * 是否有室内电子地图
	 */
    private boolean signalMap;
	/**
	 * 是否有室内拟真地图
	 */
    private boolean visualMap;

    public static final Creator<FloorInfo> CREATOR = new Creator<FloorInfo>() {
        @Override
        public FloorInfo createFromParcel(Parcel source) {
            return new FloorInfo(source);
        }

        @Override
        public FloorInfo[] newArray(int size) {
            return new FloorInfo[size];
        }
    };

    /**
     * Reads in the order id, code, sequence, signalMap, visualMap, matching writeToParcel; any
     * change to one side must be made to the other.
     */
    public FloorInfo(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.sequence = in.readInt();
        // Each flag travels as one byte, 1 for true and 0 for false; on reading, any nonzero byte
        // counts as true.
        this.signalMap = in.readByte() != 0;
        this.visualMap = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeInt(this.sequence);
        // Writes 1 or 0 explicitly so that the != 0 test in the Parcel constructor restores the
        // same flag.
        dest.writeByte(this.signalMap ? (byte) 1 : (byte) 0);
        dest.writeByte(this.visualMap ? (byte) 1 : (byte) 0);
    }

    public FloorInfo() {
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isSignalMap() {
        return signalMap;
    }

    public boolean isVisualMap() {
        return visualMap;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public void setSignalMap(final boolean signalMap) {
        this.signalMap = signalMap;
    }

    public void setVisualMap(final boolean visualMap) {
        this.visualMap = visualMap;
    }
}
