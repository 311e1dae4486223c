// Stands in for Baidu Map SDK's LatLngBounds (com.baidu.mapapi.model). Plain stand-in: the box around the points included.
package com.baidu.mapapi.model;

/**
 * The builder grows a box from the points included, with NaN marking that none has come yet; an
 * empty box has null corners and a null centre.
 */
public class LatLngBounds {
    final LatLng southwest;
    final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * The middle of the box, or null when no point was included.
     */
    public LatLng getCenter() {
        if (southwest == null || northeast == null) {
            return null;
        }
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public static final class Builder {
        private double south = Double.NaN;
        private double north = Double.NaN;
        private double west = Double.NaN;
        private double east = Double.NaN;

        public Builder include(LatLng point) {
            if (point == null) {
                return this;
            }
            if (Double.isNaN(south)) {
                south = north = point.latitude;
                west = east = point.longitude;
            } else {
                south = Math.min(south, point.latitude);
                north = Math.max(north, point.latitude);
                west = Math.min(west, point.longitude);
                east = Math.max(east, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(south)) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
