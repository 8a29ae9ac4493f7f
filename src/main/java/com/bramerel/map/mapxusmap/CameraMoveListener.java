/*
 * Listener interface whose single method takes no arguments and returns nothing.
 */
package com.bramerel.map.mapxusmap;

public interface CameraMoveListener {

  void onInvalidateCameraMove();

}
