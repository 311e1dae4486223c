// Stands in for OpenInstall's AppData (com.fm.openinstall.model). Plain stand-in: the channel and data an install or
// wake-up link carried; the stand-in OpenInstall only gives empty ones.
package com.fm.openinstall.model;

public class AppData {
    private String channel = "";
    private String data = "";

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    public boolean isEmpty() {
        return (channel == null || channel.length() == 0) && (data == null || data.length() == 0);
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
