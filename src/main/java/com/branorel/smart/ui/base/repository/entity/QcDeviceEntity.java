package com.branorel.smart.ui.base.repository.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A device this phone was bound to (one row per address), listed by "more devices": its name, its
 * firmware, its picture (the server's url and the saved file, empty until known), its kind (0 ring,
 * 1 band, 2 and 3 body tag) and when it was last bound (ms).
 */
@Entity(tableName = "qc_device")
public class QcDeviceEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "device_address")
    public String deviceAddress;

    @NonNull
    @ColumnInfo(name = "device_name")
    public String deviceName;

    @NonNull
    @ColumnInfo(name = "fm_version")
    public String fmVersion;

    @NonNull
    @ColumnInfo(name = "img_url")
    public String imgUrl;

    @NonNull
    @ColumnInfo(name = "img_local_url")
    public String imgLocalUrl;

    @ColumnInfo(name = "device_type")
    public int deviceType;

    @ColumnInfo(name = "time")
    public long time;

    /** A picture not known yet (null) is kept as empty. */
    public QcDeviceEntity(@NonNull String deviceAddress, String deviceName, String fmVersion, String imgUrl,
                          String imgLocalUrl, int deviceType, long time) {
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName == null ? "" : deviceName;
        this.fmVersion = fmVersion == null ? "" : fmVersion;
        this.imgUrl = imgUrl == null ? "" : imgUrl;
        this.imgLocalUrl = imgLocalUrl == null ? "" : imgLocalUrl;
        this.deviceType = deviceType;
        this.time = time;
    }

    @NonNull
    public String getDeviceAddress() { return deviceAddress; }

    @NonNull
    public String getDeviceName() { return deviceName; }

    @NonNull
    public String getFmVersion() { return fmVersion; }

    @NonNull
    public String getImgUrl() { return imgUrl; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl == null ? "" : imgUrl; }

    @NonNull
    public String getImgLocalUrl() { return imgLocalUrl; }

    public void setImgLocalUrl(String imgLocalUrl) { this.imgLocalUrl = imgLocalUrl == null ? "" : imgLocalUrl; }

    public int getDeviceType() { return deviceType; }

    public long getTime() { return time; }
}
