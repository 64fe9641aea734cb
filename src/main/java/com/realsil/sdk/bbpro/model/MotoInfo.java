/*
 * Holds the motor vibration state together with its on time, off time and repeat count. These are
 * filled by the setters or by decoding a 5-byte parameter payload in updateParameters, and the
 * object moves between processes as a Parcel. The feature byte decides both isFeatureSupported and
 * how much toString prints. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them.
 */
package com.realsil.sdk.bbpro.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class MotoInfo implements Parcelable {

    public static final byte MOTOR_STATUS_DISABLE = 0x00;
    public static final byte MOTOR_STATUS_ENABLE = 0x01;

    public byte motorFeature = 0;
    public byte motorStatus = 0;
    public byte vibrationStatus = 0;
    public int vibrateOnTime;
    public int vibrateOffTime;
    public int vibrateCount;


    public MotoInfo() {

    }

    public MotoInfo(Parcel in) {
        motorFeature = in.readByte();
        motorStatus = in.readByte();
        vibrationStatus = in.readByte();
        vibrateOnTime = in.readInt();
        vibrateOffTime = in.readInt();
        vibrateCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(motorFeature);
        dest.writeByte(motorStatus);
        dest.writeByte(vibrationStatus);
        dest.writeInt(vibrateOnTime);
        dest.writeInt(vibrateOffTime);
        dest.writeInt(vibrateCount);
    }

    public static final Creator<MotoInfo> CREATOR = new Creator<MotoInfo>() {
        @Override
        public MotoInfo createFromParcel(Parcel in) {
            return new MotoInfo(in);
        }

        @Override
        public MotoInfo[] newArray(int size) {
            return new MotoInfo[size];
        }
    };

    public void setMotorFeature(byte feature) {
        this.motorFeature = feature;
    }

    public void setMotorStatus(byte status) {
        this.motorStatus = status;
    }

    public void setVibrationStatus(byte status) {
        this.vibrationStatus = status;
    }

    public void setVibrateCount(int count) {
        this.vibrateCount = count;
    }

    public void setVibrateOffTime(int offTime) {
        this.vibrateOffTime = offTime;
    }

    public void setVibrateOnTime(int onTime) {
        this.vibrateOnTime = onTime;
    }

    /**
     * Returns false and changes nothing when value is null or shorter than 5 bytes. Any bytes
     * after the fifth are ignored.
     */
    public boolean updateParameters(byte[] value) {
        boolean up = false;
        // on time (2 bytes LE), off time (2 bytes LE), count (1 byte)
        if (value != null && value.length >= 5) {
            up = true;
            // The shift sign-extends the high byte, and the 0xFFFF mask drops those extra bits.
            // Bytes F4 01 give 0x01F4 = 500, and a high byte of 0x80 gives 32768 rather than a
            // negative number.
            int vibrateOnTime = ((value[1] << 8 | (value[0] & 0xFF))) & 0xFFFF;
            int vibrateOffTime = ((value[3] << 8 | (value[2] & 0xFF))) & 0xFFFF;
            // The count is one unsigned byte, from 0 to 255. With bytes 2 to 4 equal to 64 00 03,
            // the off time is 100 and the count is 3.
            int vibrateCount = (value[4] & 0xFF) & 0xFFFF;
            setVibrateOnTime(vibrateOnTime);
            setVibrateOffTime(vibrateOffTime);
            setVibrateCount(vibrateCount);
        }
        return up;
    }

    /**
     * Only the exact value 0x01 counts as supported. Any other feature byte, including the default
     * 0, does not.
     */
    public boolean isFeatureSupported() {
        return motorFeature == 0x01;
    }

    public byte getMotorStatus() {
        return this.motorStatus;
    }

    public byte getVibrationStatus() {
        return this.vibrationStatus;
    }

    public int getVibrateCount() {
        return this.vibrateCount;
    }

    public int getVibrateOffTime() {
        return this.vibrateOffTime;
    }

    public int getVibrateOnTime() {
        return this.vibrateOnTime;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MotoInfo {");
        Locale locale = Locale.US;
        builder.append("\n\tsupported=").append(isFeatureSupported());
        if (isFeatureSupported()) {
            // The status bytes print as signed decimals, so a byte above 0x7F appears as a
            // negative number.
            builder.append(String.format(locale, "\n\tmotorStatus=%d, vibrationStatus=%d",
                    motorStatus, vibrationStatus));

            builder.append(String.format(locale, "\n\tvibrateOnTime=%d, vibrateOffTime=%d, vibrateCount=%d",
                    vibrateOnTime, vibrateOffTime, vibrateCount));
        }
        builder.append("\n}");
        return builder.toString();
    }
}
