package com.bramerel.map.mapxusmap;

import android.content.Context;

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;

/**
 * The map server's address and the default style, shared by the whole SDK. The base URL is the
 * string resources digtal_map_base_url_prefix + digtal_map_base_url_suffix and ends with "/".
 */
public class ServerConfig {

    private static final String STYLE_PATH = "brm/api/v3/style/";

    /**
     * The single instance is created when the class loads. Only defaultStyle is held here; the URL
     * is read again on every call.
     */
    private static final ServerConfig INSTANCE = new ServerConfig();

    /**
     * Null until set through IMapServiceProvider.setDefaultStyle.
     */
    private Integer defaultStyle;

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Read from the resources of the context given to BramerelMapContext.init, so an app can
     * override the two strings.
     */
    public String getBaseUrl() {
        // This assumes BramerelMapContext already holds a context, since the strings are read from
        // it on each call.
        Context context = BramerelMapContext.getContext();
        return context.getString(R.string.digtal_map_base_url_prefix)
                + context.getString(R.string.digtal_map_base_url_suffix);
    }

    public String getStyleUrl(Integer styleId) {
        // The base ends with "/", so styleId 12 gives base + "brm/api/v3/style/12".
        return getBaseUrl() + STYLE_PATH + styleId;
    }

    public Integer getDefaultStyle() {
        return defaultStyle;
    }

    public void setDefaultStyle(Integer defaultStyle) {
        this.defaultStyle = defaultStyle;
    }
}
