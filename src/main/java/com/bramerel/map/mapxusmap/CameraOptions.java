/*
 * An immutable value object. Every setting is fixed by the single constructor and read through
 * accessor methods, and nothing is checked or derived along the way. The icons are given as pairs
 * of a drawable resource and an optional name, and the nullable tint colours go with them. The
 * remaining fields hold the accuracy circle, the stale state, the zoom limits and the tracking
 * thresholds.
 */
package com.bramerel.map.mapxusmap;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * Options of the user location display and of the camera that tracks it: icons and tints, the
 * accuracy circle, the stale state, zoom limits and the gesture thresholds that end tracking.
 */
public class CameraOptions {

    /**
     * Opacity of the accuracy circle, kept apart from accuracyColor.
     */
    private final float accuracyAlpha;
    private final int accuracyColor;
    private final int backgroundDrawableStale;
    private final String backgroundStaleName;
    private final int foregroundDrawableStale;
    private final String foregroundStaleName;
    private final int gpsDrawable;
    private final String gpsName;
    private final int foregroundDrawable;
    private final String foregroundName;
    private final int backgroundDrawable;
    private final String backgroundName;
    private final int bearingDrawable;
    private final String bearingName;
    /**
     * The five tints are boxed so null can mean untinted, matching getTintedDrawable, which
     * returns the drawable unchanged for a null tint.
     */
    private final Integer bearingTintColor;
    private final Integer foregroundTintColor;
    private final Integer backgroundTintColor;
    private final Integer foregroundStaleTintColor;
    private final Integer backgroundStaleTintColor;
    /**
     * The icon's elevation, returned by getShadowElevation.
     */
    private final float elevation;
    private final boolean enableStaleState;
    /**
     * The timeout for the stale state, kept next to the flag that turns that state on.
     */
    private final long staleStateTimeout;
    /**
     * May be null; the array is kept as given, so later writes to the caller's array show here.
     */
    private final int[] padding;
    /**
     * The zoom limits are doubles, while the icon scales that go with them are floats.
     */
    private final double maxZoom;
    private final double minZoom;
    private final float maxZoomIconScale;
    private final float minZoomIconScale;
    /**
     * Movement thresholds that end tracking: one for the first move of a gesture, one for
     * multi-finger moves.
     */
    private final float trackingInitialMoveThreshold;
    private final float trackingMultiFingerMoveThreshold;
    /**
     * Name of the layer to place the location layers under; null is allowed.
     */
    private final String layerBelow;
    private final float trackingAnimationDurationMultiplier;

    /**
     * All 31 settings are positional and many share a type, so two ints or two floats given in the
     * wrong order still compile; each drawable is followed by its name.
     */
    public CameraOptions(float accuracyAlpha, @ColorInt int accuracyColor,
                         @DrawableRes int backgroundDrawableStale, @Nullable String backgroundStaleName,
                         @DrawableRes int foregroundDrawableStale, @Nullable String foregroundStaleName,
                         @DrawableRes int gpsDrawable, @Nullable String gpsName,
                         @DrawableRes int foregroundDrawable, @Nullable String foregroundName,
                         @DrawableRes int backgroundDrawable, @Nullable String backgroundName,
                         @DrawableRes int bearingDrawable, @Nullable String bearingName,
                         @Nullable Integer bearingTintColor, @Nullable Integer foregroundTintColor,
                         @Nullable Integer backgroundTintColor, @Nullable Integer foregroundStaleTintColor,
                         @Nullable Integer backgroundStaleTintColor, float elevation,
                         boolean enableStaleState, long staleStateTimeout, @Nullable int[] padding,
                         double maxZoom, double minZoom, float maxZoomIconScale, float minZoomIconScale,
                         float trackingInitialMoveThreshold, float trackingMultiFingerMoveThreshold,
                         @Nullable String layerBelow, float trackingAnimationDurationMultiplier) {
        this.accuracyAlpha = accuracyAlpha;
        this.accuracyColor = accuracyColor;
        this.backgroundDrawableStale = backgroundDrawableStale;
        this.backgroundStaleName = backgroundStaleName;
        this.foregroundDrawableStale = foregroundDrawableStale;
        this.foregroundStaleName = foregroundStaleName;
        this.gpsDrawable = gpsDrawable;
        this.gpsName = gpsName;
        this.foregroundDrawable = foregroundDrawable;
        this.foregroundName = foregroundName;
        this.backgroundDrawable = backgroundDrawable;
        this.backgroundName = backgroundName;
        this.bearingDrawable = bearingDrawable;
        this.bearingName = bearingName;
        this.bearingTintColor = bearingTintColor;
        this.foregroundTintColor = foregroundTintColor;
        this.backgroundTintColor = backgroundTintColor;
        this.foregroundStaleTintColor = foregroundStaleTintColor;
        this.backgroundStaleTintColor = backgroundStaleTintColor;
        this.elevation = elevation;
        this.enableStaleState = enableStaleState;
        this.staleStateTimeout = staleStateTimeout;
        // Only the array reference is stored, not a copy.
        this.padding = padding;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
        this.maxZoomIconScale = maxZoomIconScale;
        this.minZoomIconScale = minZoomIconScale;
        this.trackingInitialMoveThreshold = trackingInitialMoveThreshold;
        this.trackingMultiFingerMoveThreshold = trackingMultiFingerMoveThreshold;
        this.layerBelow = layerBelow;
        this.trackingAnimationDurationMultiplier = trackingAnimationDurationMultiplier;
    }

    public float accuracyAlpha() {
        return accuracyAlpha;
    }

    @ColorInt
    public int accuracyColor() {
        return accuracyColor;
    }

    @DrawableRes
    public int backgroundDrawableStale() {
        return backgroundDrawableStale;
    }

    @DrawableRes
    public int foregroundDrawableStale() {
        return foregroundDrawableStale;
    }

    @DrawableRes
    public int foregroundDrawable() {
        return foregroundDrawable;
    }

    @DrawableRes
    public int backgroundDrawable() {
        return backgroundDrawable;
    }

    @DrawableRes
    public int bearingDrawable() {
        return bearingDrawable;
    }

    /**
     * Null means the bearing icon is not tinted.
     */
    @Nullable
    public Integer bearingTintColor() {
        return bearingTintColor;
    }

    @Nullable
    public Integer foregroundTintColor() {
        return foregroundTintColor;
    }

    @Nullable
    public Integer backgroundTintColor() {
        return backgroundTintColor;
    }

    @Nullable
    public Integer foregroundStaleTintColor() {
        return foregroundStaleTintColor;
    }

    @Nullable
    public Integer backgroundStaleTintColor() {
        return backgroundStaleTintColor;
    }

    /**
     * The elevation of the user icon, which sets the size of its shadow.
     */
    public float getShadowElevation() {
        return elevation;
    }

    /**
     * Whether the icon turns stale when no update arrives in time; a new display starts stale.
     */
    public boolean isStale() {
        return enableStaleState;
    }

    /**
     * The distance the first move of a gesture must pass before tracking ends.
     */
    public float trackingInitialMoveThreshold() {
        return trackingInitialMoveThreshold;
    }

    public float trackingMultiFingerMoveThreshold() {
        return trackingMultiFingerMoveThreshold;
    }
}
