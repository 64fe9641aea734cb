/*
 * Splits a raw OTA firmware version payload of up to 48 bytes into nine 4-byte segments followed
 * by one 12-byte segment, and carries them across Android Parcels. Every segment starts as a
 * zero-filled array of its own width, so segments past the end of a short payload read as zeros
 * rather than null. Parcel reading and writing follow the same segment order and choose blob or
 * byte-array calls by platform level.
 */
package com.realsil.sdk.bbpro.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OtaFwVersionInfo implements Parcelable {


    public byte[] firstSegment = new byte[4];

    public byte[] secondSegment = new byte[4];

    public byte[] thirdSegment = new byte[4];

    public byte[] fourthSegment = new byte[4];

    public byte[] fifthSegment = new byte[4];

    public byte[] sixthSegment = new byte[4];

    public byte[] seventhSegment = new byte[4];

    public byte[] eighthSegment = new byte[4];

    public byte[] ninthSegment = new byte[4];

    public byte[] tenthSegment = new byte[12];


    /**
     * Each check is the end offset of the next segment, so a segment is copied only when it fits
     * completely. A 40-byte input fills the nine 4-byte segments, leaves tenthSegment all zero and
     * ignores bytes 36 to 39.
     */
    public OtaFwVersionInfo(@NonNull byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        int length = value.length;

        if (length >= 4) {
            // get(byte[]) fills the existing array and advances the buffer position by the array's
            // length, which places each later segment at the next offset.
            buffer.get(firstSegment);
        }
        if (length >= 8) {
            buffer.get(secondSegment);
        }
        if (length >= 12) {
            buffer.get(thirdSegment);
        }
        if (length >= 16) {
            buffer.get(fourthSegment);
        }
        if (length >= 20) {
            buffer.get(fifthSegment);
        }
        if (length >= 24) {
            buffer.get(sixthSegment);
        }
        if (length >= 28) {
            buffer.get(seventhSegment);

        }
        if (length >= 32) {
            buffer.get(eighthSegment);
        }
        if (length >= 36) {
            buffer.get(ninthSegment);

        }
        // The last segment needs 12 bytes, so it is taken only from inputs of at least 48 bytes.
        if (length >= 48) {
            buffer.get(tenthSegment);

        }
    }

    /**
     * Replaces the preallocated arrays with what the Parcel holds, so segment lengths follow the
     * sender rather than the declared widths.
     */
    public OtaFwVersionInfo(Parcel in) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            firstSegment = in.readBlob();
            secondSegment = in.readBlob();
            thirdSegment = in.readBlob();
            fourthSegment = in.readBlob();
            fifthSegment = in.readBlob();
            sixthSegment = in.readBlob();
            seventhSegment = in.readBlob();
            eighthSegment = in.readBlob();
            ninthSegment = in.readBlob();
            tenthSegment = in.readBlob();

        } else {
            firstSegment = in.createByteArray();
            secondSegment = in.createByteArray();
            thirdSegment = in.createByteArray();
            fourthSegment = in.createByteArray();
            fifthSegment = in.createByteArray();
            sixthSegment = in.createByteArray();
            seventhSegment = in.createByteArray();
            eighthSegment = in.createByteArray();
            ninthSegment = in.createByteArray();
            tenthSegment = in.createByteArray();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // From API 33 the segments are written as blobs, and below that as byte arrays. The Parcel
        // constructor must take the same branch and the same order to read them back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dest.writeBlob(firstSegment);
            dest.writeBlob(secondSegment);
            dest.writeBlob(thirdSegment);
            dest.writeBlob(fourthSegment);
            dest.writeBlob(fifthSegment);
            dest.writeBlob(sixthSegment);
            dest.writeBlob(seventhSegment);
            dest.writeBlob(eighthSegment);
            dest.writeBlob(ninthSegment);
            dest.writeBlob(tenthSegment);

        } else {
            dest.writeByteArray(firstSegment);
            dest.writeByteArray(secondSegment);
            dest.writeByteArray(thirdSegment);
            dest.writeByteArray(fourthSegment);
            dest.writeByteArray(fifthSegment);
            dest.writeByteArray(sixthSegment);
            dest.writeByteArray(seventhSegment);
            dest.writeByteArray(eighthSegment);
            dest.writeByteArray(ninthSegment);
            dest.writeByteArray(tenthSegment);

        }
    }

    public static final Parcelable.Creator<OtaFwVersionInfo> CREATOR = new Parcelable.Creator<OtaFwVersionInfo>() {
        @Override
        public OtaFwVersionInfo createFromParcel(Parcel in) {
            return new OtaFwVersionInfo(in);
        }

        @Override
        public OtaFwVersionInfo[] newArray(int size) {
            return new OtaFwVersionInfo[size];
        }
    };
}
