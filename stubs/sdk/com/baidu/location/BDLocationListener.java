// Stands in for Baidu Location SDK's BDLocationListener (com.baidu.location). Plain stand-in: receives the fixes a
// LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
