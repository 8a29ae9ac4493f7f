/*
 * Single callback with one no-argument method to signal an action.
 */
package com.bramerel.map.mapxusmap;

public interface ActionCallback {

    void onAction();

}
