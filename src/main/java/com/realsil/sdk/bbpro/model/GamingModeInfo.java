/*
 * Holds the gaming (low-latency) mode state: an on/off flag, a latency value, and a current and
 * maximum latency level, where both levels stay -1 until something sets them. Incoming messages
 * update it through updateLowLatencyInfo, which replaces all four fields, or through
 * updateLowLatencyLevelReport, which changes only the value and the current level. It round-trips
 * through a Parcel in a fixed field order.
 */
package com.realsil.sdk.bbpro.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.realsil.sdk.bbpro.lowlatency.LowLatencyInfo;
import com.realsil.sdk.bbpro.lowlatency.LowLatencyLevelReport;

import java.util.Locale;

public final class GamingModeInfo implements Parcelable {

    public boolean enabled = false;
    public int latencyValue = 0;
    public int maxLatencyLevel = -1;
    public int currentLatencyLevel = -1;

    public GamingModeInfo() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. The boolean travels as one
     * byte, and any non-zero value means enabled.
     */
    public GamingModeInfo(Parcel in) {
        enabled = in.readByte() != 0;
        latencyValue = in.readInt();
        maxLatencyLevel = in.readInt();
        currentLatencyLevel = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(latencyValue);
        dest.writeInt(maxLatencyLevel);
        dest.writeInt(currentLatencyLevel);
    }

    public static final Creator<GamingModeInfo> CREATOR = new Creator<GamingModeInfo>() {
        @Override
        public GamingModeInfo createFromParcel(Parcel in) {
            return new GamingModeInfo(in);
        }

        @Override
        public GamingModeInfo[] newArray(int size) {
            return new GamingModeInfo[size];
        }
    };

    /**
     * Updates member variables with the LowLatencyInfo message information.
     *
     * @param info {@link LowLatencyInfo}
     */
    public void updateLowLatencyInfo(@NonNull LowLatencyInfo info) {
        this.enabled = info.enabled;
        this.latencyValue = info.latencyValue;
        this.maxLatencyLevel = info.maxLatencyLevel;
        this.currentLatencyLevel = info.currentLatencyLevel;
    }

    /**
     * Leaves enabled and maxLatencyLevel as they were, so a level report on its own never switches
     * the mode on or sets the top of the level range.
     */
    public void updateLowLatencyLevelReport(@NonNull LowLatencyLevelReport report) {
        this.latencyValue = report.latencyValue;
        this.currentLatencyLevel = report.currentLatencyLevel;
    }

    public boolean isGamingModeEnabled() {
        return this.enabled;
    }

    public void setGamingModeEnabled(boolean newState) {
        this.enabled = newState;
    }

    public int getLatencyValue() {
        return this.latencyValue;
    }

    public int getMaxLatencyLevel() {
        return this.maxLatencyLevel;
    }

    public int getCurrentLatencyLevel() {
        return this.currentLatencyLevel;
    }


    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GamingModeInfo {");
        builder.append("\n\tenabled=").append(enabled);
        // Latency details are printed only while the mode is enabled. For example, an enabled
        // state at level 2 of 4 adds the line latencyLevel=2/4. Locale.US keeps the digits ASCII
        // whatever the device locale is.
        if (enabled) {
            Locale locale = Locale.US;
            builder.append("\n\tlatencyValue=").append(latencyValue);
            builder.append(String.format(locale,
                    "\n\tlatencyLevel=%d/%d", currentLatencyLevel, maxLatencyLevel));
        }
        builder.append("\n}");
        return builder.toString();
    }
}
