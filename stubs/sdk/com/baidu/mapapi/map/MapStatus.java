// Stands in for Baidu Map SDK's MapStatus (com.baidu.mapapi.map). Plain stand-in: the zoom level and centre of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final float zoom;
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static final class Builder {
        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        /**
         * The zoom is left unset (NaN), so applying this status keeps the map's zoom.
         */
        public MapStatus build() {
            return new MapStatus(Float.NaN, target);
        }
    }
}
