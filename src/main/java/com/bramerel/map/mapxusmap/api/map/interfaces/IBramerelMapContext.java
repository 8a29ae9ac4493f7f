package com.bramerel.map.mapxusmap.api.map.interfaces;

import android.content.Context;

/**
 * Starts the map engine and its HTTP client for the application.
 */
public interface IBramerelMapContext {

    /**
     * Called by BramerelMapContext.init with the application context, after Cognito setup.
     */
    void init(Context context);
}
