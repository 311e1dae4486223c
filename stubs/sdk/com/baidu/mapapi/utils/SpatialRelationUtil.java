// Stands in for Baidu Map SDK's SpatialRelationUtil (com.baidu.mapapi.utils). Working replacement: point in polygon
// (ray casting over latitude/longitude) and point in circle (haversine distance within the radius in metres).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

    public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng point) {
        if (polygon == null || point == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        int n = polygon.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)) {
                double crossLongitude = a.longitude
                        + (point.latitude - a.latitude) * (b.longitude - a.longitude) / (b.latitude - a.latitude);
                if (point.longitude < crossLongitude) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    /**
     * True when point lies within radius metres of center.
     */
    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        if (center == null || point == null) {
            return false;
        }
        return DistanceUtil.getDistance(center, point) <= radius;
    }
}
