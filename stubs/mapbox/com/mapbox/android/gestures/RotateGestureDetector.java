// Stand-in for the Mapbox gestures library 0.7.x RotateGestureDetector. Two-finger rotation is
// not detected here, so the map's rotate listeners are kept but never called.
package com.mapbox.android.gestures;

/** Detects two-finger rotation (not here). */
public class RotateGestureDetector {

  RotateGestureDetector() {
  }
}
