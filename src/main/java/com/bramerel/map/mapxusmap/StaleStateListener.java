/*
 * Single callback that receives a boolean stale flag.
 */
package com.bramerel.map.mapxusmap;

public interface StaleStateListener {
    public void onStaleStateChange(boolean stale);
}
