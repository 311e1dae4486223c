// Stands in for OpenInstall's AppInstallListener (com.fm.openinstall.listener). Plain stand-in: hears the data the
// install link carried.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppInstallListener {
    void onInstallFinish(AppData appData, Error error);
}
