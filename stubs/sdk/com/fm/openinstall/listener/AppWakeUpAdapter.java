// Stands in for OpenInstall's AppWakeUpAdapter (com.fm.openinstall.listener). Plain stand-in: hears the data of a link
// that woke the app.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
