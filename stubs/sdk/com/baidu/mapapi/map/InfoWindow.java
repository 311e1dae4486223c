// Stands in for Baidu Map SDK's InfoWindow (com.baidu.mapapi.map). Plain stand-in: only the click listener type the
// project declares.
package com.baidu.mapapi.map;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
