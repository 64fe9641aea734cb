/*
 * Splits a raw firmware version payload into six fixed-width byte fields of 6, 4, 16, 6, 4 and 4
 * bytes (40 in all) and carries them across Android Parcels. The byte-array constructor fills the
 * fields front to back, so a shorter payload fills only the leading fields and leaves the rest
 * null. The Parcel constructor and writeToParcel must keep the same field order and take the same
 * branch for the platform level.
 */
package com.realsil.sdk.bbpro.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FwVersionInfo implements Parcelable {
    public byte[] headerBytes;


    public byte[] revisionBytes;

    public byte[] signatureBytes;

    public byte[] patchBytes;

    public byte[] reservedBytes;

    public byte[] checksumBytes;

    /**
     * Leaves all six fields null.
     */
    public FwVersionInfo() {

    }

    /**
     * Each threshold is the running end offset of its field, so a field is read only when all of
     * its bytes are present. For a 12-byte input, the header and revision fields are filled,
     * signatureBytes and the later fields stay null, and bytes 10 and 11 are ignored. Bulk
     * get(byte[]) copies bytes as they are, so the little-endian order does not reorder them.
     */
    public FwVersionInfo(@NonNull byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        int length = value.length;

        if (length >= 6) {
            headerBytes = new byte[6];
            buffer.get(headerBytes);
        }
        if (length >= 10) {
            revisionBytes = new byte[4];
            buffer.get(revisionBytes);
        }
        if (length >= 26) {
            signatureBytes = new byte[16];
            buffer.get(signatureBytes);
        }
        if (length >= 32) {
            patchBytes = new byte[6];
            buffer.get(patchBytes);
        }
        if (length >= 36) {
            reservedBytes = new byte[4];
            buffer.get(reservedBytes);
        }
        if (length >= 40) {
            checksumBytes = new byte[4];
            buffer.get(checksumBytes);
        }
    }

    public FwVersionInfo(Parcel in) {
        // From API 33 blobs are used for both reading and writing. Below that, byte arrays are
        // used, and a null field is carried through as null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            headerBytes = in.readBlob();
            revisionBytes = in.readBlob();
            signatureBytes = in.readBlob();
            patchBytes = in.readBlob();
            reservedBytes = in.readBlob();
            checksumBytes = in.readBlob();
        } else {
            headerBytes = in.createByteArray();
            revisionBytes = in.createByteArray();
            signatureBytes = in.createByteArray();
            patchBytes = in.createByteArray();
            reservedBytes = in.createByteArray();
            checksumBytes = in.createByteArray();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dest.writeBlob(headerBytes);
            dest.writeBlob(revisionBytes);
            dest.writeBlob(signatureBytes);
            dest.writeBlob(patchBytes);
            dest.writeBlob(reservedBytes);
            dest.writeBlob(checksumBytes);
        } else {
            dest.writeByteArray(headerBytes);
            dest.writeByteArray(revisionBytes);
            dest.writeByteArray(signatureBytes);
            dest.writeByteArray(patchBytes);
            dest.writeByteArray(reservedBytes);
            dest.writeByteArray(checksumBytes);
        }
    }

    public static final Creator<FwVersionInfo> CREATOR = new Creator<FwVersionInfo>() {
        @Override
        public FwVersionInfo createFromParcel(Parcel in) {
            return new FwVersionInfo(in);
        }

        @Override
        public FwVersionInfo[] newArray(int size) {
            return new FwVersionInfo[size];
        }
    };
}
