/*
 * Describes one point of interest: identifiers at several levels (venue, building, floor, an
 * in-building id and a numeric reference), a name map, contact details, location, categories,
 * distance and an accessibility map. Besides getDefaultCategory and toString, the members get and
 * set single fields, and id, name and accessibilityDetail are also public, so they can be changed
 * directly. Parcelling writes the fields in one fixed order that the Parcel constructor reads back
 * in the same order, and it encodes the two maps by hand as a count followed by key/value string
 * pairs.
 */
package com.bramerel.map.mapxusmap.api.services.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.LatLng;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索范围内返回的POI
 */

public class PoiInfo implements Parcelable {

    /**
     * POI ID
     */
    public String id;

    /**
     * POI名称
     */
    public Map<String, String> name;

    /**
     * POI的描述
     */
    private String description;

    /**
     * opening hours
     */
    private String openingHours;

    /**
     * 网址
     */
    private String website;

    /**
     * 电话
     **/
    private String phone;

    /**
     * email
     */
    private String email;

    /**
     * POI地址
     */
    private LatLng location;

    /**
     * POI类型 大类型
     */
    private String[] category;

    /**
     * In the parcel this comes after distance, near the end, not next to buildingId.
     */
    private String venueId;

    /**
     * 楼栋ID
     */
    private String buildingId;

    /**
     * 楼层ID
     */
    private String floorId;

    /**
     * 层号
     */
    private String floor;

    /**
     * 楼栋内唯一ID
     */
    private String poiId;

    /**
     * A boxed Long, so it may be null; writeValue and readValue carry that null through the
     * parcel.
     */
    private Long osmRefId;

    /**
     * 距离起点多少米
     */
    private Double distance;

    /**
     * Public like id and name, and parcelled in the same count-then-pairs form as name, after
     * floorId.
     */
    public Map<String, String> accessibilityDetail;

    /**
     * Returns the first category entry, or the literal "other" when the array is null or empty.
     * For example {"shop", "food"} gives "shop" and an empty array gives "other"; a null first
     * element is returned as null.
     */
    public String getDefaultCategory() {
        if (category != null && category.length > 0) {
            return category[0];
        } else {
            return "other";
        }
    }

    @Override
    public String toString() {
        // Arrays.toString prints the category elements instead of the array's identity.
        return "PoiInfo{" +
                "id='" + id + '\'' +
                ", name=" + name +
                ", description='" + description + '\'' +
                ", openingHours='" + openingHours + '\'' +
                ", website='" + website + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", location=" + location +
                ", category=" + Arrays.toString(category) +
                ", venueId='" + venueId + '\'' +
                ", buildingId='" + buildingId + '\'' +
                ", floorId='" + floorId + '\'' +
                ", floor='" + floor + '\'' +
                ", poiId='" + poiId + '\'' +
                ", osmRefId=" + osmRefId +
                ", distance=" + distance +
                ", accessibilityDetail=" + accessibilityDetail +
                '}';
    }

    public PoiInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving a read on one
     * side without the other shifts every later value and corrupts the object.
     */
    public PoiInfo(Parcel in) {
        this.description = in.readString();
        this.openingHours = in.readString();
        this.website = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.location = in.readParcelable(LatLng.class.getClassLoader());
        // createStringArray returns null when a null array was written, so a missing category
        // stays null.
        this.category = in.createStringArray();
        this.buildingId = in.readString();
        this.floor = in.readString();
        this.poiId = in.readString();
        // readValue returns an Object, which is cast here; it is null if null was written.
        this.osmRefId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        int nameSize = in.readInt();
        // The map is sized by the count that was read. A count of 0 gives an empty map; -1 stands
        // for no map and gives null.
        this.name = nameSize < 0 ? null : new HashMap<String, String>(nameSize);
        for (int i = 0; i < nameSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.name.put(key, value);
        }
        this.distance = (Double) in.readValue(Double.class.getClassLoader());
        this.venueId = in.readString();
        this.floorId = in.readString();
        // Decoded the same way as name; with a count of 2 the loop reads four strings, alternating
        // key and value.
        int detailSize = in.readInt();
        this.accessibilityDetail = detailSize < 0 ? null : new HashMap<String, String>(detailSize);
        for (int j = 0; j < detailSize; j++) {
            String key = in.readString();
            String value = in.readString();
            this.accessibilityDetail.put(key, value);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with a read in the constructor at the same position; id is written
        // after the contact and location fields, not first, and the constructor follows that
        // order.
        dest.writeString(this.description);
        dest.writeString(this.openingHours);
        dest.writeString(this.website);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeParcelable(this.location, flags);
        dest.writeStringArray(this.category);
        dest.writeString(this.buildingId);
        dest.writeString(this.floor);
        dest.writeString(this.poiId);
        // writeValue stores a type tag with the value, so a null Long can be written and read back
        // as null.
        dest.writeValue(this.osmRefId);
        dest.writeString(this.id);
        // Entries are written in the map's own iteration order. Duplicate keys cannot occur, so
        // reading back gives the same pairs. A null map is written as the count -1.
        dest.writeInt(this.name == null ? -1 : this.name.size());
        if (this.name != null) {
            for (Map.Entry<String, String> entry : this.name.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeValue(this.distance);
        dest.writeString(this.venueId);
        dest.writeString(this.floorId);
        // The accessibility map comes after floorId and is the last item written.
        dest.writeInt(this.accessibilityDetail == null ? -1 : this.accessibilityDetail.size());
        if (this.accessibilityDetail != null) {
            for (Map.Entry<String, String> entry : this.accessibilityDetail.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    /**
     * Android uses this to rebuild PoiInfo objects from a Parcel; PoiResult and PoiDetailResult
     * call it through createTypedArrayList.
     */
    public static final Parcelable.Creator<PoiInfo> CREATOR = new Parcelable.Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel source) {
            return new PoiInfo(source);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    /**
     * 获取POI ID
     * *
     *
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 获取POI名字
     *
     * @return
     */
    public Map<String, String> getName() {
        // Returns the stored map object itself, so changes the caller makes to it show up in this
        // object.
        return name;
    }

    /**
     * 获取POI描述
     *
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取POI opening hours
     *
     * @return
     */
    public String getOpeningHours() {
        return openingHours;
    }

    /**
     * 获取POI website
     *
     * @return
     */
    public String getWebsite() {
        return website;
    }

    /**
     * 获取POI phone
     *
     * @return
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 获取POI email
     *
     * @return
     */
    public String getEmail() {
        return email;
    }

    /**
     * 获取POI 经纬度
     *
     * @return
     */
    public LatLng getLocation() {
        return location;
    }

    /**
     * poi 类型
     *
     * @return
     */
    public String[] getCategory() {
        // Returns the array itself, the same one getDefaultCategory reads.
        return category;
    }

    public String getVenueId() {
        return venueId;
    }

    /**
     * 获取楼栋id
     *
     * @return
     */
    public String getBuildingId() {
        return buildingId;
    }

    /**
     * 获取楼层ID
     *
     * @return
     */
    public String getFloorId() {
        return floorId;
    }

    public String getFloor() {
        return floor;
    }

    /**
     * poiId
     *
     * @return
     */
    public String getPoiId() {
        return poiId;
    }

    public Long getOsmRefId() {
        return osmRefId;
    }

    /**
     * 距离起点多少米
     *
     * @return
     */
    public Double getDistance() {
        // Boxed Double: null when no distance was set, or when null was parcelled.
        return distance;
    }

    public Map<String, String> getAccessibilityDetail() {
        return accessibilityDetail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(Map<String, String> name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setOsmRefId(Long osmRefId) {
        this.osmRefId = osmRefId;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * Stores the given map as it is; later changes the caller makes to it are visible here and are
     * written by writeToParcel.
     */
    public void setAccessibilityDetail(Map<String, String> accessibilityDetail) {
        this.accessibilityDetail = accessibilityDetail;
    }
}
