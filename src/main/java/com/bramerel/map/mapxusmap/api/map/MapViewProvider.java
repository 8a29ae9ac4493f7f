package com.bramerel.map.mapxusmap.api.map;

import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap;
import com.bramerel.map.mapxusmap.api.map.interfaces.OnImplementBramerelMapReadyCallback;
import com.bramerel.map.mapxusmap.api.map.interfaces.OnBramerelMapReadyCallback;

/**
 * MapView提供者
 *
 */
public abstract class MapViewProvider {

    /**
     * Created once on the first ready callback and reused for later calls, so every caller gets
     * the same BramerelMap wrapper.
     */
    private BramerelMap mBramerelMap;

    /**
     * 初始化
     */
    public abstract void init();

    /**
     * 获取地图
     *
     * @param callback 异步回调
     */
    public void getBramerelMapAsync(final OnBramerelMapReadyCallback callback) {
        getImplMapAsync(new OnImplementBramerelMapReadyCallback() {

            @Override
            public void onBramerelMapReady(IBramerelMap bramerelMap) {
                // Only the first IBramerelMap is wrapped; a different instance delivered later is
                // ignored in favour of the cached wrapper.
                if (mBramerelMap == null) {
                    mBramerelMap = new BramerelMap(bramerelMap);
                }
                // A null callback is allowed: the wrapper is still created, there is just nobody
                // to notify.
                if (callback != null) {
                    callback.onBramerelMapReady(mBramerelMap);
                }
            }
        });
    }


    /**
     * Implementations deliver the raw IBramerelMap here; getBramerelMapAsync wraps it before handing
     * it to the public callback.
     */
    public abstract void getImplMapAsync(OnImplementBramerelMapReadyCallback callback);

    /**
     * 设置style
     *
     * @param styleId style资源
     */
    public abstract void setStyle(Integer styleId);

    /**
     * 获取style
     *
     * @return style
     */
    public abstract Integer getStyle();

    /**
     * 使用自定义Style
     */
    public abstract void setCustomStyle(String styleName);

    /**
     * 切换语言
     */
    public abstract void setLanguage(String language);

    public abstract void setBuildingAutoSwitch(boolean autoSwitch);

    public abstract void setBuildingGestureSwitch(boolean gestureSwitch);

    /**
     * Releases provider resources; the cached BramerelMap is not cleared by this class.
     */
    public abstract void onDestroy();
}
