// Stand-in for the Baidu location SDK's request options (com.baidu.location, refused by the
// registry). The stand-in client reads the one-shot flag and the timeout; the rest is kept as set.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private boolean needAddress;
    private boolean needLocationDescribe;
    private boolean needDeviceDirect;
    private boolean locationNotify;
    private boolean ignoreKillProcess = true;
    private boolean needLocationPoiList;
    private boolean ignoreCacheException = true;
    private boolean openGnss;
    private boolean needAltitude;
    private boolean onceLocation;
    private int autoNotifyMinTimeInterval;
    private int timeOut = 12000;

    public LocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String type) { coorType = type; }
    public boolean getIsNeedAddress() { return needAddress; }
    public void setIsNeedAddress(boolean value) { needAddress = value; }
    public boolean getIsNeedLocationDescribe() { return needLocationDescribe; }
    public void setIsNeedLocationDescribe(boolean value) { needLocationDescribe = value; }
    public boolean getNeedDeviceDirect() { return needDeviceDirect; }
    public void setNeedDeviceDirect(boolean value) { needDeviceDirect = value; }
    public boolean getLocationNotify() { return locationNotify; }
    public void setLocationNotify(boolean value) { locationNotify = value; }
    public boolean getIgnoreKillProcess() { return ignoreKillProcess; }
    public void setIgnoreKillProcess(boolean value) { ignoreKillProcess = value; }
    public boolean getIsNeedLocationPoiList() { return needLocationPoiList; }
    public void setIsNeedLocationPoiList(boolean value) { needLocationPoiList = value; }
    public void SetIgnoreCacheException(boolean value) { ignoreCacheException = value; }
    public boolean getOpenGnss() { return openGnss; }
    public void setOpenGnss(boolean value) { openGnss = value; }
    public boolean getIsNeedAltitude() { return needAltitude; }
    public void setIsNeedAltitude(boolean value) { needAltitude = value; }
    public boolean getIsOnceLocation() { return onceLocation; }
    public void setIsOnceLocation(boolean value) { onceLocation = value; }
    public int getAutoNotifyMinTimeInterval() { return autoNotifyMinTimeInterval; }
    public void setAutoNotifyMinTimeInterval(int value) { autoNotifyMinTimeInterval = value; }
    public int getTimeOut() { return timeOut; }
    public void setTimeOut(int value) { timeOut = value; }
}
