/*
 * Describes a POI found around a located position: an angle, a distance and its source, together
 * with identity, category, name, contact and location fields. Apart from Parcelable support and
 * toString, the members only get and set fields. writeToParcel and the Parcel constructor move the
 * fields in alphabetical order of their names. The name map is written by hand as a count followed
 * by key/value pairs, so both sides must change together.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.LatLng;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 地理定位周边poi信息
 */

public class PoiOrientationInfo implements Parcelable {

    /**
     * 北偏量
     */
    private int angle;

    /**
     * 楼栋id
     */
    private String buildingId;

    /**
     * poi 类型
     */
    private String[] category;

    /**
     * poi 描述
     */
    private String description;

    /**
     * 距离
     */
    private double distance;

    /**
     * 估算距离来源因子：POI 的 floorId,为空则无估算距离
     */
    private String distanceSource;

    /**
     * 楼层
     */
    private String floor;

    /**
     * poiId
     */
    private String id;

    /**
     * 坐标点
     */
    private LatLng location;

    /**
     * poi 名称
     */
    private Map<String, String> name;

    /**
     * 营业时间
     */
    private String openingHours;

    /**
     * osm编号
     */
    private int osmRefId;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 电话
     */
    private String phone;

    /**
     * 室内poi编号（此编号只在室内poi态下才有）
     */
    private String poiId;

    /**
     * 网站
     */
    private String website;

    /**
     * 北偏量
     *
     * @return
     */
    public int getAngle() {
        // A primitive int, so it reads 0 both when the angle is zero and when none was set.
        return angle;
    }

    /**
     * 楼栋id
     *
     * @return
     */
    public String getBuildingId() {
        // Returned as stored; may be null if never set or if null was parcelled.
        return buildingId;
    }

    /**
     * poi类型
     *
     * @return
     */
    public String[] getCategory() {
        return category;
    }

    /**
     * poi描述
     *
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * 距离
     *
     * @return
     */
    public double getDistance() {
        // A primitive double, so an unset distance reads as 0.0 and cannot be told apart from a
        // real zero.
        return distance;
    }

    /**
     * 距离来源
     *
     * @return
     */
    public String getDistanceSource() {
        // Returned as stored; may be null if never set or if null was parcelled.
        return distanceSource;
    }

    /**
     * 楼层
     *
     * @return
     */
    public String getFloor() {
        return floor;
    }

    /**
     * poiId
     *
     * @return
     */
    public String getId() {
        // Returns id, which is stored and parcelled as a field separate from poiId.
        return id;
    }

    /**
     * 经纬度
     *
     * @return
     */
    public LatLng getLocation() {
        return location;
    }

    /**
     * poi名称
     *
     * @return
     */
    public Map<String, String> getName() {
        // Returns the stored map object, not a copy.
        return name;
    }

    /**
     * 营业时间
     *
     * @return
     */
    public String getOpeningHours() {
        return openingHours;
    }

    /**
     * osm编号
     *
     * @return
     */
    public int getOsmRefId() {
        // An int here, while PoiInfo keeps a value of the same name as a nullable Long; an unset
        // value reads as 0.
        return osmRefId;
    }

    /**
     * 邮箱
     *
     * @return
     */
    public String getEmail() {
        return email;
    }

    /**
     * 电话
     *
     * @return
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 室内poi编号（此编号只在室内poi态下才有）
     *
     * @return
     */
    public String getPoiId() {
        return poiId;
    }

    /**
     * 网站
     *
     * @return
     */
    public String getWebsite() {
        return website;
    }

    @Override
    public String toString() {
        // Arrays.toString makes the category elements show instead of the array's identity.
        return "PoiOrientationInfo{" +
                "angle=" + angle +
                ", buildingId='" + buildingId + '\'' +
                ", category=" + Arrays.toString(category) +
                ", description='" + description + '\'' +
                ", distance=" + distance +
                ", distanceSource='" + distanceSource + '\'' +
                ", email='" + email + '\'' +
                ", floor='" + floor + '\'' +
                ", id='" + id + '\'' +
                ", location=" + location +
                ", name=" + name +
                ", openingHours='" + openingHours + '\'' +
                ", osmRefId=" + osmRefId +
                ", phone='" + phone + '\'' +
                ", poiId='" + poiId + '\'' +
                ", website='" + website + '\'' +
                '}';
    }

    public PoiOrientationInfo() {
    }

    /**
     * Each read mirrors a write in writeToParcel at the same position; one mismatch misaligns
     * every field after it.
     */
    public PoiOrientationInfo(Parcel in) {
        this.angle = in.readInt();
        this.buildingId = in.readString();
        // createStringArray returns null if a null array was written, so category may come back
        // null.
        this.category = in.createStringArray();
        this.description = in.readString();
        // Read as a raw double with no null marker, matching writeDouble.
        this.distance = in.readDouble();
        this.distanceSource = in.readString();
        this.email = in.readString();
        this.floor = in.readString();
        this.id = in.readString();
        // The LatLng class loader lets readParcelable find the class; a null location written by
        // writeParcelable reads back as null.
        this.location = in.readParcelable(LatLng.class.getClassLoader());
        // name is stored as a count, then key and value strings. A count of 0 gives an empty map,
        // and -1 (no map) gives null.
        int nameSize = in.readInt();
        this.name = nameSize < 0 ? null : new HashMap<String, String>(nameSize);
        // For a count of 3 this reads six strings, alternating key and value; with -1 or 0 the
        // loop body never runs, so a null map is never touched.
        for (int i = 0; i < nameSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.name.put(key, value);
        }
        this.openingHours = in.readString();
        // osmRefId sits between openingHours and phone, the same slot it takes when written.
        this.osmRefId = in.readInt();
        this.phone = in.readString();
        this.poiId = in.readString();
        this.website = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitives angle, distance and osmRefId go through writeInt and writeDouble, so each
        // takes a fixed slot with no null marker.
        dest.writeInt(this.angle);
        dest.writeString(this.buildingId);
        dest.writeStringArray(this.category);
        dest.writeString(this.description);
        dest.writeDouble(this.distance);
        dest.writeString(this.distanceSource);
        dest.writeString(this.email);
        dest.writeString(this.floor);
        dest.writeString(this.id);
        dest.writeParcelable(this.location, flags);
        // The map entries follow the count in iteration order; the constructor rebuilds them into
        // a new HashMap. A null map is written as the count -1.
        dest.writeInt(this.name == null ? -1 : this.name.size());
        if (this.name != null) {
            for (Map.Entry<String, String> entry : this.name.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeString(this.openingHours);
        // Written as an int to match the readInt in the constructor.
        dest.writeInt(this.osmRefId);
        dest.writeString(this.phone);
        dest.writeString(this.poiId);
        dest.writeString(this.website);
    }

    /**
     * Lets Android recreate PoiOrientationInfo from a Parcel; PoiOrientationResult uses it to
     * rebuild its list.
     */
    public static final Parcelable.Creator<PoiOrientationInfo> CREATOR = new Parcelable.Creator<PoiOrientationInfo>() {
        @Override
        public PoiOrientationInfo createFromParcel(Parcel source) {
            return new PoiOrientationInfo(source);
        }

        @Override
        public PoiOrientationInfo[] newArray(int size) {
            return new PoiOrientationInfo[size];
        }
    };

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    /**
     * Any double is accepted, including negative values and NaN; nothing here checks it.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDistanceSource(String distanceSource) {
        this.distanceSource = distanceSource;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Keeps the caller's map object itself; later edits to it are seen by getName and
     * writeToParcel.
     */
    public void setName(Map<String, String> name) {
        this.name = name;
    }

    public void setOsmRefId(int osmRefId) {
        this.osmRefId = osmRefId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
