// Stands in for Baidu Map SDK's BaiduMap (com.baidu.mapapi.map). Plain stand-in: renders nothing; it keeps the map
// status, the overlays, the my-location data and the listeners set on it. With no map drawn there are no gestures,
// so the listeners are kept but never called.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the map's state in memory without drawing it; each status update is merged into the
 * current one, keeping a centre or zoom the update leaves unset and clamping zoom to 3–21.
 */
public class BaiduMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus = new MapStatus(12f, null);
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private OnPolylineClickListener onPolylineClickListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;

    BaiduMap() {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public synchronized void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        LatLng target = update.target != null ? update.target : mapStatus.target;
        float zoom = Float.isNaN(update.zoom) ? mapStatus.zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        mapStatus = new MapStatus(zoom, target);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Applies the change at once, with no animation, unlike the SDK, which moves the camera
        // over time.
        setMapStatus(update);
    }

    public synchronized MapStatus getMapStatus() {
        return mapStatus;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public synchronized Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    synchronized void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public synchronized void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    public synchronized void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public synchronized void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void hideInfoWindow() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }
}
