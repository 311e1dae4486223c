// Stands in for Baidu Map SDK's OverlayOptions (com.baidu.mapapi.map). Plain stand-in: what an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
