/*
 * Single callback with one no-argument method to signal readiness.
 */
package com.bramerel.map.mapxusmap;

public interface ReadyCallback {

    void onReady();

}
