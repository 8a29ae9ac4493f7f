/*
 * Describes an indoor building: its id, name, address and venue-name maps, ground floor id, type,
 * bounding box, label point, array of floors, two map-kind flags, venue id and region. It moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the thirteen fields in one fixed sequence, and CREATOR hands the constructor to the framework.
 * Parcel has no direct call for these String-keyed maps, so each is sent as a count followed by
 * alternating keys and values. equals and hashCode both cover all thirteen fields, so two
 * instances with the same content compare equal and hash alike.
 */
package com.bramerel.map.mapxusmap.api.services.model.building;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.Bbox;
import com.bramerel.map.mapxusmap.api.services.model.LatLng;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 室内建筑信息实体类
 */
public class IndoorBuildingInfo implements Parcelable {
	/**
	 * id
	 */
    private String buildingId;
	/**
	 * 人性化显示-名称
	 */
    private Map<String, String> name;
	/**
	 * 人性化显示-地址
	 */
    private Map<String, Address> address;
	/**
	 * 默认楼层id
	 */
    private String groundFloor;
	/**
	 *类型
	 */
    private String type;
	/**
	 * 边界框
	 */
    private Bbox bbox;
	/**
	 * 显示标签用的中心点
	 */
    private LatLng labelCenter;
	/**
	 * 楼层信息
	 */
    private FloorInfo[] floors;
	/**
	 *是否有室内电子地图
	 */
    private boolean signalMap;
	/**
	 * 是否有室内拟真地图
	 */
    private boolean visualMap;
	/**
	 * 场馆id
	 */
    private String venueId;
	/**
	 * 场馆名
	 */
    private Map<String, String> venueName;
	/**
	 * 区域id
	 */
    private String region;

    public static final Creator<IndoorBuildingInfo> CREATOR = new Creator<IndoorBuildingInfo>() {
        @Override
        public IndoorBuildingInfo createFromParcel(Parcel source) {
            return new IndoorBuildingInfo(source);
        }

        @Override
        public IndoorBuildingInfo[] newArray(int size) {
            return new IndoorBuildingInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each map is rebuilt from its
     * count: a count of 2 is followed by key, value, key, value.
     */
    public IndoorBuildingInfo(Parcel in) {
        this.buildingId = in.readString();
        int nameSize = in.readInt();
        // The count is used as the initial capacity, so a count of 0 gives an empty map; -1 stands
        // for no map and gives null.
        this.name = nameSize < 0 ? null : new HashMap<String, String>(nameSize);
        for (int i = 0; i < nameSize; i++) {
            String key = in.readString();
            String value = in.readString();
            // Pairs are put back in the order they were written, so that order has no effect on
            // the result; if a key were repeated, its later value would replace the earlier one.
            this.name.put(key, value);
        }
        int addressSize = in.readInt();
        this.address = addressSize < 0 ? null : new HashMap<String, Address>(addressSize);
        for (int i = 0; i < addressSize; i++) {
            String key = in.readString();
            // Address values were written with writeParcelable, which records their class, so they
            // are read with a class loader rather than a CREATOR.
            Address value = in.readParcelable(Address.class.getClassLoader());
            this.address.put(key, value);
        }
        this.groundFloor = in.readString();
        this.type = in.readString();
        this.bbox = in.readParcelable(Bbox.class.getClassLoader());
        this.labelCenter = in.readParcelable(LatLng.class.getClassLoader());
        // createTypedArray pairs with writeTypedArray, which writes -1 as the length for a null
        // array, so a null floors array comes back as null.
        this.floors = in.createTypedArray(FloorInfo.CREATOR);
        this.signalMap = in.readByte() != 0;
        this.visualMap = in.readByte() != 0;
        this.venueId = in.readString();
        int venueNameSize = in.readInt();
        this.venueName = venueNameSize < 0 ? null : new HashMap<String, String>(venueNameSize);
        for (int i = 0; i < venueNameSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.venueName.put(key, value);
        }
        this.region = in.readString();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IndoorBuildingInfo that = (IndoorBuildingInfo) o;
        // floors is compared with Arrays.equals, element by element through each FloorInfo's
        // equals; Objects.equals on two arrays would only compare the references.
        return this.signalMap == that.signalMap
                && this.visualMap == that.visualMap
                && Objects.equals(buildingId, that.buildingId)
                && Objects.equals(name, that.name)
                && Objects.equals(address, that.address)
                && Objects.equals(groundFloor, that.groundFloor)
                && Objects.equals(type, that.type)
                && Objects.equals(bbox, that.bbox)
                && Objects.equals(labelCenter, that.labelCenter)
                && Arrays.equals(floors, that.floors)
                && Objects.equals(venueId, that.venueId)
                && Objects.equals(region, that.region)
                && Objects.equals(venueName, that.venueName);
    }

    @Override
    public int hashCode() {
        // floors is kept out of Objects.hash, where an array would add only its identity hash. It
        // is folded in afterwards with Arrays.hashCode, which matches the Arrays.equals check in
        // equals.
        int result = Objects.hash(buildingId, name, address, groundFloor, type, bbox,
                labelCenter, signalMap, visualMap, venueId, venueName, region);
        result = 31 * result + Arrays.hashCode(floors);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the Parcel layout: buildingId, name, address, groundFloor, type,
        // bbox, labelCenter, floors, signalMap, visualMap, venueId, venueName, region.
        dest.writeString(this.buildingId);
        // A null name, address or venueName is written as the count -1, with no entries.
        dest.writeInt(this.name == null ? -1 : this.name.size());
        if (this.name != null) {
            // Entries come out in the map's own iteration order. For example, a two-entry name map
            // writes 2 and then key1, value1, key2, value2.
            for (Map.Entry<String, String> entry : this.name.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeInt(this.address == null ? -1 : this.address.size());
        if (this.address != null) {
            for (Map.Entry<String, Address> entry : this.address.entrySet()) {
                dest.writeString(entry.getKey());
                // flags is passed on so that each nested Address is written with the same flags as
                // this object.
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
        dest.writeString(this.groundFloor);
        dest.writeString(this.type);
        dest.writeParcelable(this.bbox, flags);
        dest.writeParcelable(this.labelCenter, flags);
        // writeTypedArray writes element contents without class names, so the reader must use
        // FloorInfo.CREATOR.
        dest.writeTypedArray(this.floors, flags);
        dest.writeByte(this.signalMap ? (byte) 1 : (byte) 0);
        dest.writeByte(this.visualMap ? (byte) 1 : (byte) 0);
        dest.writeString(this.venueId);
        dest.writeInt(this.venueName == null ? -1 : this.venueName.size());
        if (this.venueName != null) {
            for (Map.Entry<String, String> entry : this.venueName.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeString(this.region);
    }

    @Override
    public String toString() {
        // floors goes through Arrays.toString so that its elements are printed rather than the
        // array's identity.
        return "IndoorBuildingInfo{" +
                "buildingId='" + buildingId + '\'' +
                ", name=" + name +
                ", address=" + address +
                ", groundFloor='" + groundFloor + '\'' +
                ", type='" + type + '\'' +
                ", bbox=" + bbox +
                ", labelCenter=" + labelCenter +
                ", floors=" + Arrays.toString(floors) +
                ", signalMap=" + signalMap +
                ", visualMap=" + visualMap +
                ", venueId='" + venueId + '\'' +
                ", venueName=" + venueName +
                ", region=" + region +
                '}';
    }

    /**
     * 构造函数
 	*/
    public IndoorBuildingInfo() {
    }

    public String getBuildingId() {
        return buildingId;
    }

    /**
     * Returns the held map itself, not a copy, so a caller's changes alter what equals, hashCode
     * and writeToParcel see.
     */
    public Map<String, String> getName() {
        return name;
    }

    public Map<String, Address> getAddress() {
        return address;
    }

    public String getGroundFloor() {
        return groundFloor;
    }

    public String getType() {
        return type;
    }

    public Bbox getBbox() {
        return bbox;
    }

    public LatLng getLabelCenter() {
        return labelCenter;
    }

    /**
     * Returns the held array itself, so writing into it changes this object's floors.
     */
    public FloorInfo[] getFloors() {
        return floors;
    }

    public boolean isSignalMap() {
        return signalMap;
    }

    public boolean isVisualMap() {
        return visualMap;
    }

    public String getVenueId() {
        return venueId;
    }

    public Map<String, String> getVenueName() {
        return venueName;
    }

    public String getRegion() {
        return region;
    }

    public void setBuildingId(final String buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * Stores the given map by reference; a null map is written as the count -1 and read back as
     * null.
     */
    public void setName(final Map<String, String> name) {
        this.name = name;
    }

    public void setAddress(final Map<String, Address> address) {
        this.address = address;
    }

    public void setGroundFloor(final String groundFloor) {
        this.groundFloor = groundFloor;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setBbox(final Bbox bbox) {
        this.bbox = bbox;
    }

    public void setLabelCenter(final LatLng labelCenter) {
        this.labelCenter = labelCenter;
    }

    public void setFloors(final FloorInfo[] floors) {
        this.floors = floors;
    }

    public void setSignalMap(final boolean signalMap) {
        this.signalMap = signalMap;
    }

    public void setVisualMap(final boolean visualMap) {
        this.visualMap = visualMap;
    }

    public void setVenueId(final String venueId) {
        this.venueId = venueId;
    }

    public void setVenueName(final Map<String, String> venueName) {
        this.venueName = venueName;
    }

    public void setRegion(final String region) {
        this.region = region;
    }
}
