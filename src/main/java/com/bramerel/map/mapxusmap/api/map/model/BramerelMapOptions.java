package com.bramerel.map.mapxusmap.api.map.model;

/**
 * How a new map starts: its style (a custom style name wins over a style id), label language,
 * outdoor layers, and a POI or a building (and floor) to start at.
 */
public class BramerelMapOptions {

    private String customStyle;
    /**
     * Boxed, so null means no style was given and the provider's default style applies.
     */
    private Integer style;
    private String language;
    private String poiId;
    private String buildingId;
    private String floor;
    /**
     * Defaults to false, so outdoor layers show unless this is set.
     */
    private boolean hiddenOutdoor;

    public String getCustomStyle() {
        return customStyle;
    }

    /**
     * Every setter returns this, so options can be chained in one expression.
     */
    public BramerelMapOptions setCustomStyle(String customStyle) {
        this.customStyle = customStyle;
        return this;
    }

    public Integer getStyle() {
        return style;
    }

    public BramerelMapOptions setStyle(Integer style) {
        this.style = style;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * @param language "en", "zh-Hans", "zh-Hant", "ja", "ko", or null for the device language
     */
    public BramerelMapOptions setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getPoiId() {
        return poiId;
    }

    public BramerelMapOptions setPoiId(String poiId) {
        this.poiId = poiId;
        return this;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public BramerelMapOptions setBuildingId(String buildingId) {
        this.buildingId = buildingId;
        return this;
    }

    public String getFloor() {
        return floor;
    }

    public BramerelMapOptions setFloor(String floor) {
        this.floor = floor;
        return this;
    }

    public boolean isHiddenOutdoor() {
        return hiddenOutdoor;
    }

    public BramerelMapOptions setHiddenOutdoor(boolean hiddenOutdoor) {
        this.hiddenOutdoor = hiddenOutdoor;
        return this;
    }
}
