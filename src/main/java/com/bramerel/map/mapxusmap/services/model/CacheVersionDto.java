package com.bramerel.map.mapxusmap.services.model;

/**
 * The server's version.json: {"version": {"tile": n}}, no envelope.
 */
public class CacheVersionDto {

    /**
     * Stays null unless the parsed JSON fills it, so check it before reading tile.
     */
    private Version version;

    public Version getVersion() {
        return version;
    }

    public static class Version {

        /**
         * Raised by the server when its tiles change, so clients clear their tile cache.
         */
        private int tile;

        /**
         * Compare with the stored value; a different number means the cached tiles are out of
         * date.
         */
        public int getTile() {
            return tile;
        }
    }
}
