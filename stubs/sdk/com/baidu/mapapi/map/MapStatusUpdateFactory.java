// Stands in for Baidu Map SDK's MapStatusUpdateFactory (com.baidu.mapapi.map). Plain stand-in: builds the status
// changes BaiduMap keeps.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, Float.NaN);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom);
    }

    /**
     * Centres on the middle of the bounds; empty bounds leave the centre as it is.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(bounds == null ? null : bounds.getCenter(), Float.NaN);
    }
}
