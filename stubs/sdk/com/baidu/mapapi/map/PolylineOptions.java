// Stands in for Baidu Map SDK's PolylineOptions (com.baidu.mapapi.map). Plain stand-in: keeps what is set; adding it
// to a BaiduMap gives a Polyline.
package com.baidu.mapapi.map;

public final class PolylineOptions extends OverlayOptions {
    private int color;
    private int width = 5;
    private boolean visible = true;

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Polyline(width);
    }
}
