/*
 * Decodes a variable-length byte payload into a low-latency state record. Byte 0 is the enabled
 * flag, bytes 1-2 hold a little-endian 16-bit latency value, and bytes 3-4 hold the maximum and
 * current levels. Fields whose bytes are absent keep their defaults: 0 for latency and -1 for both
 * levels.
 */
package com.realsil.sdk.bbpro.lowlatency;

public final class LowLatencyInfo {
    public boolean enabled;
    public int latencyValue;
    public int maxLatencyLevel;
    public int currentLatencyLevel;

    public LowLatencyInfo(boolean enabled, int latencyValue, int maxLatencyLevel, int currentLatencyLevel) {
        this.enabled = enabled;
        this.latencyValue = latencyValue;
        this.maxLatencyLevel = maxLatencyLevel;
        this.currentLatencyLevel = currentLatencyLevel;
    }

    public static LowLatencyInfo parse(byte[] data) {
        int dataLength = data != null ? data.length : 0;
        // Null and empty input both return null rather than a record.
        if (dataLength < 1) {
            return null;
        }

        // Only exactly 1 counts as enabled; 0, 2 or any other byte gives false.
        boolean enabled = (data[0] == 1);
        int latencyValue = 0;
        int maxLatencyLevel = -1;
        int currentLatencyLevel = -1;

        // Parse latency value if available (bytes 1-2)
        if (dataLength >= 3) {
            // Masking with 0xFF00 drops sign extension: a data[2] of 0x80 shifts to 0xFFFF8000 and
            // masks to 0x8000. Example: {1, 0x34, 0x12} gives 0x1234, which is 4660.
            int highByte = (data[2] << 8) & 0xFF00;
            int lowByte = data[1] & 0xFF;
            latencyValue = highByte | lowByte;
        }

        // Parse max and current latency levels if available (bytes 3-4)
        if (dataLength >= 5) {
            maxLatencyLevel = data[3] & 0xFF;
            currentLatencyLevel = data[4] & 0xFF;
        }

        return new LowLatencyInfo(enabled, latencyValue, maxLatencyLevel, currentLatencyLevel);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LowLatencyInfo{")
                .append("\n\tenabled=").append(enabled)
                .append(", latencyValue=").append(latencyValue)
                .append(", maxLatencyLevel=").append(maxLatencyLevel)
                .append(", currentLatencyLevel=").append(currentLatencyLevel)
                .append(" }");
        stringBuilder.append("\n}");
        return stringBuilder.toString();
    }
}
