package com.bramerel.map.mapxusmap.api.map;

import android.widget.FrameLayout;

import com.bramerel.map.mapxusmap.api.map.interfaces.IUiSettings;

/**
 * 控制地图的外观和行为
 *
 */
public final class BramerelUiSettings {

    /**
     * Every method wraps the delegate and catches only Exception, unlike BramerelMap, which catches
     * Throwable.
     */
    private final IUiSettings uiSettings;

    public BramerelUiSettings(IUiSettings uiSettings) {
        this.uiSettings = uiSettings;
    }

    /**
     * 设置是否显示楼层选择控件
     *
     * @param enabled 是否显示
     */
    public void setSelectorEnabled(boolean enabled) {
        // If the delegate throws, the stack trace is printed and the setting may silently not take
        // effect.
        try {
            uiSettings.setSelectorEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *  设置是否显示建筑选择控件。
     * @param enabled 是否显示
     */
    public void setBuildingSelectorEnabled(boolean enabled) {
        try {
            uiSettings.setBuildingSelectorEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否显示楼层选择控件
     *
     * @return true 显示     false 不显示
     */
    public boolean isSelectorEnabled() {
        // If the delegate throws, this returns true, so a failure reads as the selector being
        // shown.
        try {
            return uiSettings.isSelectorEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 是否显示建筑物选择控件
     *
     * @return true 显示     false 不显示
     */
    public boolean isBuildingSelectorEnabled() {
        // Same fallback as isSelectorEnabled: a failure is reported as true.
        try {
            return uiSettings.isBuildingSelectorEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 设置楼层选择控件位置
     *
     * @param position 楼层选择控件位置
     */
    public void setSelectorPosition(int position) {
        // The meaning of the int position value is defined by the IUiSettings implementation.
        try {
            uiSettings.setSelectorPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置楼层选择控件位置
     *
     * @param params 布局参数
     */
    public void setSelectorPosition(FrameLayout.LayoutParams params) {
        // This overload takes layout parameters for the selector view instead of a preset
        // position.
        try {
            uiSettings.setSelectorPosition(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置楼层选择控件选中框颜色
     *
     * @param color 楼层选择控件选中框颜色
     */
    public void setSelectBoxColor(int color) {
        // Colors are ints in the usual Android ARGB form.
        try {
            uiSettings.setSelectBoxColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置楼层选择控件字体颜色
     *
     * @param color 楼层选择控件字体颜色
     */
    public void setFontColor(int color) {
        try {
            uiSettings.setFontColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地图选择楼层控件字体选中颜色
     *
     * @param color 选中颜色
     */
    public void setSelectFontColor(int color) {
        try {
            uiSettings.setSelectFontColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置全局从地图 logo底部到地图容器底部的边 的像素数
     * @param px 像素数
     */
    public void setLogoBottomMargin(int px) {
        // The margin is in pixels, not dp, so callers must scale it for screen density themselves.
        try {
            uiSettings.setLogoBottomMargin(px);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全局从地图 openStreet source 底部到地图容器底部的边 的像素数
     * @param px 像素数
     */
    public void setOpenStreetSourceBottomMargins(int px) {
        // Delegates to the singular setOpenStreetSourceBottomMargin, even though this method's
        // name is plural.
        try {
            uiSettings.setOpenStreetSourceBottomMargin(px);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
