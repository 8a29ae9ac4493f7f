/*
 * Holds one indoor building's data and carries it between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads the fields back in that same order, so the two methods must change together.
 * Identity rests on buildingId alone: equals and hashCode ignore names, floors and location, so a
 * HashSet or HashMap keeps one entry per building id.
 */
package com.bramerel.map.mapxusmap.api.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.Bbox;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An indoor building as read from the map: its id, names in several languages, its floors (names
 * top first, level ids by floor name, ordinals) and where it lies. Two buildings are the same
 * building when their ids are equal.
 */
public class IndoorBuilding implements Parcelable {

    private String buildingId;
    private String venueId;
    private String type;
    private String buildingName;
    private String nameCn;
    private String nameEn;
    private String nameZh;
    private String nameJa;
    private String nameKo;
    private String addrName;
    private String addrNameEn;
    private String addrNameCn;
    private String addrNameZh;
    private String addrNameJa;
    private String addrNameKo;
    /**
     * Floor names, the top floor first.
     */
    private String[] floorNames;
    private String[] ordinals;
    private String groundFloor;
    /**
     * Level id by floor name.
     */
    private Map<String, String> floorNameIdMap = new HashMap<>();
    private Integer layer;
    private Boolean undergroud;
    private Bbox bbox;
    private LatLng labelCenter;

    public IndoorBuilding() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so a single read out of place shifts every later value.
     */
    protected IndoorBuilding(Parcel in) {
        buildingId = in.readString();
        venueId = in.readString();
        type = in.readString();
        buildingName = in.readString();
        nameCn = in.readString();
        nameEn = in.readString();
        nameZh = in.readString();
        nameJa = in.readString();
        nameKo = in.readString();
        addrName = in.readString();
        addrNameEn = in.readString();
        addrNameCn = in.readString();
        addrNameZh = in.readString();
        addrNameJa = in.readString();
        addrNameKo = in.readString();
        // createStringArray returns null when writeStringArray was given null, so a missing floor
        // list stays missing.
        floorNames = in.createStringArray();
        ordinals = in.createStringArray();
        groundFloor = in.readString();
        // Entries are added to the empty HashMap created by the field initializer, so after
        // unparcelling the map is a HashMap whatever Map type was written.
        in.readMap(floorNameIdMap, String.class.getClassLoader());
        // readValue pairs with writeValue, which stores a type tag and can carry null; a plain
        // readInt could not tell a missing layer from 0.
        layer = (Integer) in.readValue(Integer.class.getClassLoader());
        undergroud = (Boolean) in.readValue(Boolean.class.getClassLoader());
        bbox = in.readParcelable(Bbox.class.getClassLoader());
        // Presence byte: 1 means two doubles follow, latitude first, and 0 leaves labelCenter
        // null. Java evaluates arguments left to right, so the first readDouble fills the first
        // constructor argument.
        if (in.readByte() != 0) {
            labelCenter = new LatLng(in.readDouble(), in.readDouble());
        }
    }

    /**
     * The Android framework looks up this static field to rebuild IndoorBuilding objects, and
     * arrays of them, from a Parcel.
     */
    public static final Creator<IndoorBuilding> CREATOR = new Creator<IndoorBuilding>() {
        @Override
        public IndoorBuilding createFromParcel(Parcel in) {
            return new IndoorBuilding(in);
        }

        @Override
        public IndoorBuilding[] newArray(int size) {
            return new IndoorBuilding[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buildingId);
        dest.writeString(venueId);
        dest.writeString(type);
        dest.writeString(buildingName);
        dest.writeString(nameCn);
        dest.writeString(nameEn);
        dest.writeString(nameZh);
        dest.writeString(nameJa);
        dest.writeString(nameKo);
        dest.writeString(addrName);
        dest.writeString(addrNameEn);
        dest.writeString(addrNameCn);
        dest.writeString(addrNameZh);
        dest.writeString(addrNameJa);
        dest.writeString(addrNameKo);
        dest.writeStringArray(floorNames);
        dest.writeStringArray(ordinals);
        dest.writeString(groundFloor);
        dest.writeMap(floorNameIdMap);
        dest.writeValue(layer);
        dest.writeValue(undergroud);
        // flags are passed on to Bbox's own writeToParcel.
        dest.writeParcelable(bbox, flags);
        // Written before the coordinates so that the reader knows whether to read them.
        dest.writeByte((byte) (labelCenter != null ? 1 : 0));
        if (labelCenter != null) {
            dest.writeDouble(labelCenter.latitude);
            dest.writeDouble(labelCenter.longitude);
        }
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameJa() {
        return nameJa;
    }

    public void setNameJa(String nameJa) {
        this.nameJa = nameJa;
    }

    public String getNameKo() {
        return nameKo;
    }

    public void setNameKo(String nameKo) {
        this.nameKo = nameKo;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getAddrNameEn() {
        return addrNameEn;
    }

    public void setAddrNameEn(String addrNameEn) {
        this.addrNameEn = addrNameEn;
    }

    public String getAddrNameCn() {
        return addrNameCn;
    }

    public void setAddrNameCn(String addrNameCn) {
        this.addrNameCn = addrNameCn;
    }

    public String getAddrNameZh() {
        return addrNameZh;
    }

    public void setAddrNameZh(String addrNameZh) {
        this.addrNameZh = addrNameZh;
    }

    public String getAddrNameJa() {
        return addrNameJa;
    }

    public void setAddrNameJa(String addrNameJa) {
        this.addrNameJa = addrNameJa;
    }

    public String getAddrNameKo() {
        return addrNameKo;
    }

    public void setAddrNameKo(String addrNameKo) {
        this.addrNameKo = addrNameKo;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show up in this
     * object; getOrdinals and getFloorNameIdMap work the same way.
     */
    public String[] getFloorNames() {
        return floorNames;
    }

    public void setFloorNames(String[] floorNames) {
        this.floorNames = floorNames;
    }

    public String[] getOrdinals() {
        return ordinals;
    }

    public void setOrdinals(String[] ordinals) {
        this.ordinals = ordinals;
    }

    public String getGroundFloor() {
        return groundFloor;
    }

    public void setGroundFloor(String groundFloor) {
        this.groundFloor = groundFloor;
    }

    public Map<String, String> getFloorNameIdMap() {
        return floorNameIdMap;
    }

    /**
     * Replaces the map reference, so passing null here makes getFloorNameIdMap return null until
     * the map is set again.
     */
    public void setFloorNameIdMap(Map<String, String> floorNameIdMap) {
        this.floorNameIdMap = floorNameIdMap;
    }

    public Integer getLayer() {
        return layer;
    }

    /**
     * The map gives the layer as any number; it is kept as a whole number.
     */
    public void setLayer(Number layer) {
        // For a Double, intValue truncates toward zero, so 2.7 becomes 2 and -1.5 becomes -1. A
        // Long outside the int range wraps around, and null stays null.
        this.layer = layer == null ? null : layer.intValue();
    }

    public Boolean getUndergroud() {
        return undergroud;
    }

    public void setUndergroud(Boolean undergroud) {
        this.undergroud = undergroud;
    }

    public Bbox getBbox() {
        return bbox;
    }

    public void setBbox(Bbox bbox) {
        this.bbox = bbox;
    }

    public LatLng getLabelCenter() {
        return labelCenter;
    }

    public void setLabelCenter(LatLng labelCenter) {
        this.labelCenter = labelCenter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IndoorBuilding)) {
            return false;
        }
        // Only buildingId counts: two objects with different names but the same id are equal, and
        // so are two with null ids, because Objects.equals(null, null) is true. The instanceof
        // test also accepts subclasses.
        return Objects.equals(buildingId, ((IndoorBuilding) o).buildingId);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which keeps hashCode consistent with equals.
        return Objects.hashCode(buildingId);
    }

    @Override
    public String toString() {
        // Shows only the id and main name, not floors, addresses or location.
        return "IndoorBuilding{buildingId='" + buildingId + "', buildingName='" + buildingName + "'}";
    }
}
