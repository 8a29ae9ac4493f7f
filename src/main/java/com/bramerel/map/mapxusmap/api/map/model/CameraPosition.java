/*
 * Holds a snapshot of the camera: its target, zoom, bearing and tilt, plus the building id and
 * floor. Values are gathered in the nested Builder and copied into final fields by the private
 * constructor, so build() is the only way to get an instance. Builder calls made after build() do
 * not change a position that has already been built.
 */
package com.bramerel.map.mapxusmap.api.map.model;

/**
 * Where the camera looks, with the building and floor shown there ("" when no building is
 * selected).
 */
public class CameraPosition {

    public final LatLng target;
    public final double zoom;
    public final double bearing;
    public final double tilt;
    public final String floor;
    public final String buildingId;

    private CameraPosition(Builder builder) {
        this.target = builder.target;
        this.zoom = builder.zoom;
        this.bearing = builder.bearing;
        this.tilt = builder.tilt;
        this.floor = builder.floor;
        this.buildingId = builder.buildingId;
    }

    public static class Builder {
        private LatLng target;
        /**
         * A field that is never set keeps its Java default: 0.0 for zoom, bearing and tilt, and
         * null for target, floor and buildingId. build() neither checks these fields nor fills
         * them in.
         */
        private double zoom;
        private double bearing;
        private double tilt;
        private String floor;
        private String buildingId;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(double bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder tilt(double tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder floor(String floor) {
            this.floor = floor;
            return this;
        }

        public Builder buildingId(String buildingId) {
            this.buildingId = buildingId;
            return this;
        }

        /**
         * Each call makes a new object, so one Builder can produce several positions.
         */
        public CameraPosition build() {
            return new CameraPosition(this);
        }
    }
}
