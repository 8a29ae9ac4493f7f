/*
 * Receives a WheelView2 when it is added and again when it is removed.
 */
package com.bramerel.map.mapxusmap;

public interface OnMapStateListener {
	void onAdded(WheelView2 wheelView);
	void onRemoved(WheelView2 wheelView);
}
