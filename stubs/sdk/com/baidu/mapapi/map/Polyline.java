// Stands in for Baidu Map SDK's Polyline (com.baidu.mapapi.map). Plain stand-in: keeps its points, width and dash.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private int width;
    private boolean dottedLine;

    Polyline(int width) {
        this.width = width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
    }
}
