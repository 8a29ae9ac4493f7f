/*
 * Holds the styling options of a walk route overlay: three line colors, four sizes and spacings,
 * twelve drawable resource ids for markers and connector icons, and three optional flags. Each
 * setter returns this so options can be chained. Parcelable lets the whole set travel through
 * Android Bundles or Intents by writing the fields in one fixed order and reading them back in the
 * same order. equals, hashCode and toString each cover all 22 fields, so two instances built with
 * the same setter values compare equal.
 */
package com.bramerel.map.mapxusmap.overlay.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import java.util.Objects;

public class WalkRouteResource implements Parcelable{

    private int indoorLineColor;
    private int outdoorLineColor;
    private int dashLineColor;
    /**
     * Sizes and spacing default to 0f when the no-argument constructor is used; the setters check
     * no range.
     */
    private float arrowSymbolSpacing;
    private float connectorIconSize;
    private float startEndIconSize;
    private float arrowIconSize;

    /**
     * Drawable resource ids stay 0 until set, and 0 is never a valid Android resource id, so 0
     * marks an icon that was not chosen.
     */
    @DrawableRes
    private int arrowIcon;
    @DrawableRes
    private int startIcon;
    @DrawableRes
    private int endIcon;
    @DrawableRes
    private int elevatorUpIcon;
    @DrawableRes
    private int elevatorDownIcon;
    @DrawableRes
    private int escalatorUpIcon;
    @DrawableRes
    private int escalatorDownIcon;
    @DrawableRes
    private int rampUpIcon;
    @DrawableRes
    private int rampDownIcon;
    @DrawableRes
    private int stairsUpIcon;
    @DrawableRes
    private int stairsDownIcon;
    @DrawableRes
    private int buildingGateIcon;

    /**
     * These three flags are boxed so they can be null, meaning not set, as opposed to an explicit
     * true or false; the getters return the null unchanged, so unboxing an unset result into a
     * boolean throws NullPointerException.
     */
    private Boolean isAddStartDash;
    private Boolean isAddEndDash;
    // 是否隐藏半透明路线
    private Boolean hiddenTranslucentPaths;

    /**
     * Leaves every number at 0 and every flag null; callers fill the instance through the chained
     * setters.
     */
    public WalkRouteResource() {
    }

    /**
     * Rebuilds an instance from a Parcel by reading values in exactly the order writeToParcel
     * wrote them; moving, adding or removing a field on one side without the same change on the
     * other shifts every later read and garbles the result.
     */
    public WalkRouteResource(Parcel in) {
        this.indoorLineColor = in.readInt();
        this.outdoorLineColor = in.readInt();
        this.dashLineColor = in.readInt();
        this.arrowSymbolSpacing = in.readFloat();
        this.connectorIconSize = in.readFloat();
        this.startEndIconSize = in.readFloat();
        this.arrowIconSize = in.readFloat();
        this.arrowIcon = in.readInt();
        this.startIcon = in.readInt();
        this.endIcon = in.readInt();
        this.elevatorUpIcon = in.readInt();
        this.elevatorDownIcon = in.readInt();
        this.escalatorUpIcon = in.readInt();
        this.escalatorDownIcon = in.readInt();
        this.rampUpIcon = in.readInt();
        this.rampDownIcon = in.readInt();
        this.stairsUpIcon = in.readInt();
        this.stairsDownIcon = in.readInt();
        this.buildingGateIcon = in.readInt();
        byte tmpIsAddStartDash = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value gives
        // false, so the 2 written for false comes back as Boolean.FALSE.
        isAddStartDash = tmpIsAddStartDash == 0 ? null : tmpIsAddStartDash == 1;
        byte tmpIsAddEndDash = in.readByte();
        isAddEndDash = tmpIsAddEndDash == 0 ? null : tmpIsAddEndDash == 1;
        byte tmpHiddenTranslucentPaths = in.readByte();
        hiddenTranslucentPaths = tmpHiddenTranslucentPaths == 0 ? null : tmpHiddenTranslucentPaths == 1;
    }

    /**
     * Android looks up this static CREATOR field by name to unmarshal the class; newArray returns
     * an array whose slots are all null.
     */
    public static final Creator<WalkRouteResource> CREATOR = new Creator<WalkRouteResource>() {
        @Override
        public WalkRouteResource createFromParcel(Parcel in) {
            return new WalkRouteResource(in);
        }

        @Override
        public WalkRouteResource[] newArray(int size) {
            return new WalkRouteResource[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }


    /**
     * Writes 19 ints and floats, then three flag bytes, in the order the Parcel constructor reads
     * them; the flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.indoorLineColor);
        dest.writeInt(this.outdoorLineColor);
        dest.writeInt(this.dashLineColor);
        dest.writeFloat(this.arrowSymbolSpacing);
        dest.writeFloat(this.connectorIconSize);
        dest.writeFloat(this.startEndIconSize);
        dest.writeFloat(this.arrowIconSize);
        dest.writeInt(this.arrowIcon);
        dest.writeInt(this.startIcon);
        dest.writeInt(this.endIcon);
        dest.writeInt(this.elevatorUpIcon);
        dest.writeInt(this.elevatorDownIcon);
        dest.writeInt(this.escalatorUpIcon);
        dest.writeInt(this.escalatorDownIcon);
        dest.writeInt(this.rampUpIcon);
        dest.writeInt(this.rampDownIcon);
        dest.writeInt(this.stairsUpIcon);
        dest.writeInt(this.stairsDownIcon);
        dest.writeInt(this.buildingGateIcon);
        // Encodes a nullable Boolean into one byte: null becomes 0, true becomes 1 and false
        // becomes 2, so null survives the round trip instead of collapsing into false.
        dest.writeByte((byte) (isAddStartDash == null ? 0 : isAddStartDash ? 1 : 2));
        dest.writeByte((byte) (isAddEndDash == null ? 0 : isAddEndDash ? 1 : 2));
        dest.writeByte((byte) (hiddenTranslucentPaths == null ? 0 : hiddenTranslucentPaths ? 1 : 2));
    }

    public int getIndoorLineColor() {
        return indoorLineColor;
    }

    /**
     * Stores the value without validation; any int is accepted as a color.
     */
    public WalkRouteResource setIndoorLineColor(@ColorInt int indoorLineColor) {
        this.indoorLineColor = indoorLineColor;
        return this;
    }

    public int getOutdoorLineColor() {
        return outdoorLineColor;
    }

    public WalkRouteResource setOutdoorLineColor(@ColorInt int outdoorLineColor) {
        this.outdoorLineColor = outdoorLineColor;
        return this;
    }

    public int getDashLineColor() {
        return dashLineColor;
    }

    public WalkRouteResource setDashLineColor(@ColorInt int dashLineColor) {
        this.dashLineColor = dashLineColor;
        return this;
    }

    public float getArrowSymbolSpacing() {
        return arrowSymbolSpacing;
    }

    /**
     * The spacing is stored as given, with no unit conversion here.
     */
    public WalkRouteResource setArrowSymbolSpacing(float arrowSymbolSpacing) {
        this.arrowSymbolSpacing = arrowSymbolSpacing;
        return this;
    }

    public int getArrowIcon() {
        return arrowIcon;
    }

    /**
     * Only the int id is stored; nothing in this class loads or checks the drawable.
     */
    public WalkRouteResource setArrowIcon(@DrawableRes int arrowIcon) {
        this.arrowIcon = arrowIcon;
        return this;
    }

    public int getStartIcon() {
        return startIcon;
    }

    public WalkRouteResource setStartIcon(@DrawableRes int startIcon) {
        this.startIcon = startIcon;
        return this;
    }

    public int getEndIcon() {
        return endIcon;
    }

    public WalkRouteResource setEndIcon(@DrawableRes int endIcon) {
        this.endIcon = endIcon;
        return this;
    }

    public int getElevatorUpIcon() {
        return elevatorUpIcon;
    }

    public WalkRouteResource setElevatorUpIcon(@DrawableRes int elevatorUpIcon) {
        this.elevatorUpIcon = elevatorUpIcon;
        return this;
    }

    public int getElevatorDownIcon() {
        return elevatorDownIcon;
    }

    public WalkRouteResource setElevatorDownIcon(@DrawableRes int elevatorDownIcon) {
        this.elevatorDownIcon = elevatorDownIcon;
        return this;
    }

    public int getEscalatorUpIcon() {
        return escalatorUpIcon;
    }

    public WalkRouteResource setEscalatorUpIcon(@DrawableRes int escalatorUpIcon) {
        this.escalatorUpIcon = escalatorUpIcon;
        return this;
    }

    public int getEscalatorDownIcon() {
        return escalatorDownIcon;
    }

    public WalkRouteResource setEscalatorDownIcon(@DrawableRes int escalatorDownIcon) {
        this.escalatorDownIcon = escalatorDownIcon;
        return this;
    }

    public int getRampUpIcon() {
        return rampUpIcon;
    }

    public WalkRouteResource setRampUpIcon(@DrawableRes int rampUpIcon) {
        this.rampUpIcon = rampUpIcon;
        return this;
    }

    public int getRampDownIcon() {
        return rampDownIcon;
    }

    public WalkRouteResource setRampDownIcon(@DrawableRes int rampDownIcon) {
        this.rampDownIcon = rampDownIcon;
        return this;
    }

    public int getStairsUpIcon() {
        return stairsUpIcon;
    }

    public WalkRouteResource setStairsUpIcon(@DrawableRes int stairsUpIcon) {
        this.stairsUpIcon = stairsUpIcon;
        return this;
    }

    public int getStairsDownIcon() {
        return stairsDownIcon;
    }

    public WalkRouteResource setStairsDownIcon(@DrawableRes int stairsDownIcon) {
        this.stairsDownIcon = stairsDownIcon;
        return this;
    }

    public int getBuildingGateIcon() {
        return buildingGateIcon;
    }

    public WalkRouteResource setBuildingGateIcon(@DrawableRes int buildingGateIcon) {
        this.buildingGateIcon = buildingGateIcon;
        return this;
    }

    /**
     * Returns null, not false, on an instance where setAddStartDash was never called.
     */
    public Boolean isAddStartDash() {
        return isAddStartDash;
    }

    /**
     * Takes a primitive, so once the flag is set this method can no longer return it to null.
     */
    public WalkRouteResource setAddStartDash(boolean addStartDash) {
        isAddStartDash = addStartDash;
        return this;
    }

    public Boolean isAddEndDash() {
        return isAddEndDash;
    }

    public WalkRouteResource setAddEndDash(boolean addEndDash) {
        isAddEndDash = addEndDash;
        return this;
    }

    public float getConnectorIconSize() {
        return connectorIconSize;
    }

    public WalkRouteResource setConnectorIconSize(float connectorIconSize) {
        this.connectorIconSize = connectorIconSize;
        return this;
    }

    public float getStartEndIconSize() {
        return startEndIconSize;
    }

    public WalkRouteResource setStartEndIconSize(float startEndIconSize) {
        this.startEndIconSize = startEndIconSize;
        return this;
    }

    public float getArrowIconSize() {
        return arrowIconSize;
    }

    public WalkRouteResource setArrowIconSize(float arrowIconSize) {
        this.arrowIconSize = arrowIconSize;
        return this;
    }

    /**
     * Returns null until setHiddenTranslucentPaths is called with a non-null value.
     */
    public Boolean getHiddenTranslucentPaths() {
        return hiddenTranslucentPaths;
    }

    /**
     * Unlike the two dash setters, this one accepts a Boolean, so passing null clears the flag
     * back to its unset state.
     */
    public WalkRouteResource setHiddenTranslucentPaths(Boolean hiddenTranslucentPaths) {
        this.hiddenTranslucentPaths = hiddenTranslucentPaths;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, an instance of a subclass never equals a plain
        // WalkRouteResource.
        if (o == null || getClass() != o.getClass()) return false;
        WalkRouteResource that = (WalkRouteResource) o;
        // Floats are compared with Float.compare, so two NaN values count as equal while 0.0f and
        // -0.0f do not; the Boolean flags go through Objects.equals, so null equals only null.
        return indoorLineColor == that.indoorLineColor && outdoorLineColor == that.outdoorLineColor && dashLineColor == that.dashLineColor && Float.compare(that.arrowSymbolSpacing, arrowSymbolSpacing) == 0 && Float.compare(that.connectorIconSize, connectorIconSize) == 0 && Float.compare(that.startEndIconSize, startEndIconSize) == 0 && Float.compare(that.arrowIconSize, arrowIconSize) == 0 && arrowIcon == that.arrowIcon && startIcon == that.startIcon && endIcon == that.endIcon && elevatorUpIcon == that.elevatorUpIcon && elevatorDownIcon == that.elevatorDownIcon && escalatorUpIcon == that.escalatorUpIcon && escalatorDownIcon == that.escalatorDownIcon && rampUpIcon == that.rampUpIcon && rampDownIcon == that.rampDownIcon && stairsUpIcon == that.stairsUpIcon && stairsDownIcon == that.stairsDownIcon && buildingGateIcon == that.buildingGateIcon && Objects.equals(isAddStartDash, that.isAddStartDash) && Objects.equals(isAddEndDash, that.isAddEndDash) && Objects.equals(hiddenTranslucentPaths, that.hiddenTranslucentPaths);
    }

    @Override
    public int hashCode() {
        // Hashes the same 22 fields that equals compares, so equal objects get equal hashes;
        // Objects.hash boxes the primitives on each call.
        return Objects.hash(indoorLineColor, outdoorLineColor, dashLineColor, arrowSymbolSpacing, connectorIconSize, startEndIconSize, arrowIconSize, arrowIcon, startIcon, endIcon, elevatorUpIcon, elevatorDownIcon, escalatorUpIcon, escalatorDownIcon, rampUpIcon, rampDownIcon, stairsUpIcon, stairsDownIcon, buildingGateIcon, isAddStartDash, isAddEndDash, hiddenTranslucentPaths);
    }

    @Override
    public String toString() {
        // Unset flags print as the text null, and colors print as signed decimal ints, so an
        // opaque color such as 0xFF2196F3 shows as a negative number.
        return "WalkRouteResource{" +
                "indoorLineColor=" + indoorLineColor +
                ", outdoorLineColor=" + outdoorLineColor +
                ", dashLineColor=" + dashLineColor +
                ", arrowSymbolSpacing=" + arrowSymbolSpacing +
                ", connectorIconSize=" + connectorIconSize +
                ", startEndIconSize=" + startEndIconSize +
                ", arrowIconSize=" + arrowIconSize +
                ", arrowIcon=" + arrowIcon +
                ", startIcon=" + startIcon +
                ", endIcon=" + endIcon +
                ", elevatorUpIcon=" + elevatorUpIcon +
                ", elevatorDownIcon=" + elevatorDownIcon +
                ", escalatorUpIcon=" + escalatorUpIcon +
                ", escalatorDownIcon=" + escalatorDownIcon +
                ", rampUpIcon=" + rampUpIcon +
                ", rampDownIcon=" + rampDownIcon +
                ", stairsUpIcon=" + stairsUpIcon +
                ", stairsDownIcon=" + stairsDownIcon +
                ", buildingGateIcon=" + buildingGateIcon +
                ", isAddStartDash=" + isAddStartDash +
                ", isAddEndDash=" + isAddEndDash +
                ", hiddenTranslucentPaths=" + hiddenTranslucentPaths +
                '}';
    }
}
