/*
 * Receives a WheelView2 together with an integer position.
 */
package com.bramerel.map.mapxusmap;

public interface OnPositionListener {
	void onPosition(WheelView2 wheelView, int position);
}
