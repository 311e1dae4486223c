// Stands in for Baidu Map SDK's Overlay (com.baidu.mapapi.map). Plain stand-in: an overlay kept by a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
    /** The map holding this overlay, or null once removed. */
    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        BaiduMap holder = map;
        if (holder != null) {
            holder.removeOverlay(this);
            map = null;
        }
    }
}
