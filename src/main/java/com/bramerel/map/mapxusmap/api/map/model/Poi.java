/*
 * Carries one tapped indoor POI as a plain mutable bean: every getter returns its field as last
 * set, and every setter stores its argument unchanged, with no checks, trimming or conversion.
 * String fields stay null and the two coordinates stay 0.0 until set, so an unset position reads
 * as (0.0, 0.0). Names and accessibility details each come as one unsuffixed field plus
 * per-language variants, and no getter falls back from one to another.
 */
package com.bramerel.map.mapxusmap.api.map.model;

/**
 * An indoor POI tapped on the map: its id, names, building, level (id, name and ordinal), type and
 * position.
 */
public class Poi {

    /**
     * A plain String; nothing here checks that it is non-null or unique.
     */
    private String id;
    /**
     * Kept apart from the per-language names: getName returns only this field, even when it is
     * null and nameEn is set.
     */
    private String name;
    private String nameCn; // zh-Hans
    private String nameZh; // zh-Hant
    private String nameEn;
    private String nameJa;
    private String nameKo;
    private String buildingId;
    private String floor; // level id
    /**
     * This is the display name of the level; getFloor, not this, gives the id to pass where a
     * level id is wanted.
     */
    private String floorName;
    /**
     * Held as a String, so comparing or sorting levels by ordinal needs parsing first, since "10"
     * sorts before "2" as text.
     */
    private String ordinal;
    private String type; // the "place" value
    /**
     * Latitude and longitude are separate fields rather than a LatLng; build one with new
     * LatLng(getLatitude(), getLongitude()) when the map API needs it.
     */
    private double latitude;
    private double longitude;
    /**
     * Like name, this unsuffixed field is separate from the language variants below and is
     * returned as is.
     */
    private String accessibilityDetail;
    private String accessibilityDetailEn;
    private String accessibilityDetailZh;
    private String accessibilityDetailCn;
    private String accessibilityDetailJa;
    private String accessibilityDetailKo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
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

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(String ordinal) {
        this.ordinal = ordinal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAccessibilityDetail() {
        return accessibilityDetail;
    }

    public void setAccessibilityDetail(String accessibilityDetail) {
        this.accessibilityDetail = accessibilityDetail;
    }

    public String getAccessibilityDetailEn() {
        return accessibilityDetailEn;
    }

    public void setAccessibilityDetailEn(String accessibilityDetailEn) {
        this.accessibilityDetailEn = accessibilityDetailEn;
    }

    public String getAccessibilityDetailZh() {
        return accessibilityDetailZh;
    }

    public void setAccessibilityDetailZh(String accessibilityDetailZh) {
        this.accessibilityDetailZh = accessibilityDetailZh;
    }

    public String getAccessibilityDetailCn() {
        return accessibilityDetailCn;
    }

    public void setAccessibilityDetailCn(String accessibilityDetailCn) {
        this.accessibilityDetailCn = accessibilityDetailCn;
    }

    public String getAccessibilityDetailJa() {
        return accessibilityDetailJa;
    }

    public void setAccessibilityDetailJa(String accessibilityDetailJa) {
        this.accessibilityDetailJa = accessibilityDetailJa;
    }

    public String getAccessibilityDetailKo() {
        return accessibilityDetailKo;
    }

    public void setAccessibilityDetailKo(String accessibilityDetailKo) {
        this.accessibilityDetailKo = accessibilityDetailKo;
    }
}
