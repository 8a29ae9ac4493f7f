/*
 * Receives the WheelView2, its new position and the previous position.
 */
package com.bramerel.map.mapxusmap;

public interface OnItemSelectedListener {
	void onItemSelected(WheelView2 wheelView, int position, int oldPosition);
}
