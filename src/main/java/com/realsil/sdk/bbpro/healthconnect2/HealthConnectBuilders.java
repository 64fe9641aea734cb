/*
 * Static helpers around the Android Health Connect builders for record metadata. The three factory
 * methods return new, empty Device, DataOrigin and Metadata builders. Each setter forwards one
 * value to the matching builder method without checking or converting it. setDevice and
 * setDataOrigin take built objects, so a caller fills and builds the Device and DataOrigin
 * builders first, then attaches them to the Metadata builder before building it.
 */
package com.realsil.sdk.bbpro.healthconnect2;

import android.health.connect.datatypes.DataOrigin;
import android.health.connect.datatypes.Device;
import android.health.connect.datatypes.Metadata;

import java.time.Instant;

public abstract class HealthConnectBuilders {

    public static void setDeviceModel(Device.Builder builder, String model) {
        builder.setModel(model);
    }

    public static void setClientRecordId(Metadata.Builder builder, String clientRecordId) {
        builder.setClientRecordId(clientRecordId);
    }

    public static DataOrigin.Builder newDataOriginBuilder() {
        return new DataOrigin.Builder();
    }

    public static Device.Builder newDeviceBuilder() {
        return new Device.Builder();
    }

    public static Metadata.Builder newMetadataBuilder() {
        return new Metadata.Builder();
    }

    public static void setDataOriginPackageName(DataOrigin.Builder builder, String packageName) {
        builder.setPackageName(packageName);
    }

    /**
     * The device type is an int passed through unchanged, so the caller must supply a valid device
     * type constant.
     */
    public static void setDeviceType(Device.Builder builder, int type) {
        builder.setType(type);
    }

    public static void setDeviceManufacturer(Device.Builder builder, String manufacturer) {
        builder.setManufacturer(manufacturer);
    }

    /**
     * The recording method is a raw int forwarded as is; nothing here checks that it is a known
     * recording method constant.
     */
    public static void setRecordingMethod(Metadata.Builder builder, int recordingMethod) {
        builder.setRecordingMethod(recordingMethod);
    }

    public static void setClientRecordVersion(Metadata.Builder builder, long version) {
        builder.setClientRecordVersion(version);
    }

    public static void setDataOrigin(Metadata.Builder builder, DataOrigin dataOrigin) {
        builder.setDataOrigin(dataOrigin);
    }

    public static void setDevice(Metadata.Builder builder, Device device) {
        builder.setDevice(device);
    }

    public static void setMetadataId(Metadata.Builder builder, String id) {
        builder.setId(id);
    }

    public static void setLastModifiedTime(Metadata.Builder builder, Instant lastModifiedTime) {
        builder.setLastModifiedTime(lastModifiedTime);
    }
}
