// Stands in for Baidu Map SDK's CircleOptions (com.baidu.mapapi.map). Plain stand-in: keeps what is set.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    private int fillColor;
    private LatLng center;
    private Stroke stroke;
    private int radius;

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    /**
     * Radius in metres.
     */
    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Overlay();
    }
}
