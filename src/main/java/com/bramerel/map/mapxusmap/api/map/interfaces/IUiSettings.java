package com.bramerel.map.mapxusmap.api.map.interfaces;

import android.widget.FrameLayout;

import com.bramerel.map.mapxusmap.FloorSelector;

/**
 * Settings of the map's own widgets: the floor and building selector and the logo.
 */
public interface IUiSettings {

    void setSelectorEnabled(boolean enabled);

    void setBuildingSelectorEnabled(boolean enabled);

    boolean isSelectorEnabled();

    boolean isBuildingSelectorEnabled();

    /**
     * @param position 101..106: start/end at the vertical centre, bottom or top
     */
    void setSelectorPosition(int position);

    /**
     * Places the selector with explicit FrameLayout parameters instead of a preset position code.
     */
    void setSelectorPosition(FrameLayout.LayoutParams params);

    void setSelectBoxColor(int color);

    void setFontColor(int color);

    void setSelectFontColor(int color);

    void setBramerelFloorSelector(FloorSelector floorSelector);

    /**
     * Both margins are given in pixels, not dp.
     */
    void setLogoBottomMargin(int px);

    void setOpenStreetSourceBottomMargin(int px);
}
