/*
 * Decodes a three-byte report of the current latency level and latency value. Unlike
 * LowLatencyInfo, the level comes first, and the 16-bit value follows in bytes 1-2, low byte
 * first.
 */
package com.realsil.sdk.bbpro.lowlatency;

public final class LowLatencyLevelReport {

    public int latencyValue;
    public int currentLatencyLevel;

    public LowLatencyLevelReport(int latencyValue, int currentLatencyLevel) {
        this.latencyValue = latencyValue;
        this.currentLatencyLevel = currentLatencyLevel;
    }

    public static LowLatencyLevelReport parse(byte[] data){
        int dataLength = data != null ? data.length : 0;
        // Null input or input shorter than 3 bytes returns null; bytes past index 2 are ignored.
        if (dataLength < 3) {
            return null;
        }

        int currentLatencyLevel = data[0] & 0xFF;
        int highByte = (data[2] << 8) & 0xFF00;
        int lowByte = data[1] & 0xFF;
        // Example: {3, 0x10, 0x00} gives level 3 and latency 16. The 0xFF masks keep bytes above
        // 0x7F positive.
        int latencyValue = highByte | lowByte;

        return new LowLatencyLevelReport(latencyValue, currentLatencyLevel);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LowLatencyLevelReport{")
            .append("\n\tlatencyValue=").append(latencyValue)
            .append(", currentLatencyLevel=").append(currentLatencyLevel)
            .append(" }");
        stringBuilder.append("\n}");
        return stringBuilder.toString();
    }
}
