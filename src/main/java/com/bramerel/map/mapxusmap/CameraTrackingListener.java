package com.bramerel.map.mapxusmap;

/**
 * Listener for camera tracking changes
 */
public interface CameraTrackingListener {

    /**
     * Called when the camera tracking mode changes
     *
     * @param cameraTrackingMode tracking mode
     */
    void onCameraTrackingChanged(int cameraTrackingMode);

    /**
     * Tracking dismissed
     */
    void onCameraTrackingDismissed();
}
