/*
 * Parses a raw firmware version payload into a record that holds at most one version object. The
 * payload's first byte is the record type, which selects among primary and secondary firmware, OTA
 * firmware and image versions. parse() is the entry point, and toString() renders the type, plus
 * the formatted version for image types only.
 */
package com.realsil.sdk.bbpro.proxy;

import com.realsil.sdk.bbpro.model.FwVersionInfo;
import com.realsil.sdk.bbpro.model.ImageVersionInfo;
import com.realsil.sdk.bbpro.model.OtaFwVersionInfo;

public final class FwVersionRecord {
    public FwVersionInfo primaryFwVersion;
    public OtaFwVersionInfo primaryOtaFwVersion;
    public ImageVersionInfo primaryImageVersion;
    public FwVersionInfo secondaryFwVersion;
    public OtaFwVersionInfo secondaryOtaFwVersion;
    public ImageVersionInfo secondaryImageVersion;
    public byte type;

    public FwVersionRecord(byte type) {
        this.type = type;
    }

    /**
     * Returns null for a null or empty array. The full array, including the type byte, goes to the
     * chosen model constructor; for example, {0x04, ...} sets only primaryImageVersion. Types
     * outside 0 to 5 still produce a record, with every version field null.
     */
    public static FwVersionRecord parse(byte[] value) {
        FwVersionRecord fwVersionRecord;
        int length = value != null ? value.length : 0;
        if (length < 1) {
            return null;
        } else {
            byte recordType = value[0];
            fwVersionRecord = new FwVersionRecord(recordType);
            if (recordType == 0) {
                fwVersionRecord.primaryFwVersion = new FwVersionInfo(value);
            } else if (recordType == 1) {
                fwVersionRecord.secondaryFwVersion = new FwVersionInfo(value);
            } else if (recordType == 2) {
                fwVersionRecord.primaryOtaFwVersion = new OtaFwVersionInfo(value);
            } else if (recordType == 3) {
                fwVersionRecord.secondaryOtaFwVersion = new OtaFwVersionInfo(value);
            } else if (recordType == 4) {
                fwVersionRecord.primaryImageVersion = new ImageVersionInfo(value);
            } else if (recordType == 5) {
                fwVersionRecord.secondaryImageVersion = new ImageVersionInfo(value);
            }
        }
        return fwVersionRecord;
    }

    @Override
    public String toString() {
        final StringBuilder str = new StringBuilder();
        str.append("FwVersionInfo{");

        // A negative type byte prints as its unsigned value because the formatter treats a Byte as
        // eight bits; for example, (byte) 0x85 prints as 0x85.
        str.append(String.format("type=0x%02X, version=", this.type));
        switch (this.type) {
            // Types 0 to 3 print nothing after version=, even when their version fields are set.
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                if (this.primaryImageVersion != null) {
                    str.append(this.primaryImageVersion.getFormattedVersion());
                    break;
                }
                break;
            case 5:
                if (this.secondaryImageVersion != null) {
                    str.append(this.secondaryImageVersion.getFormattedVersion());
                    break;
                }
                break;
        }

        str.append("\n}");
        return str.toString();
    }

}
