/*
 * Parses a response payload into an object holding its first byte as a status, where zero means
 * success.
 */
package com.realsil.sdk.bbpro.ancscenario;

import com.realsil.sdk.core.logger.ZLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AncScenarioChooseTryRsp {
    public byte status;

    public static AncScenarioChooseTryRsp parse(byte[] data) {
        // Returns null after logging when the input is null or empty; callers must handle that.
        if (data == null || data.length < 1) {
            ZLogger.v("invalid packet");
            return null;
        }
        ByteBuffer only = ByteBuffer.wrap(data);
        only.order(ByteOrder.LITTLE_ENDIAN);
        // Reads just one byte, so the little-endian order set above does not change the value and
        // extra bytes are ignored.
        byte i = only.get();
        return new AncScenarioChooseTryRsp(i);
    }

    public AncScenarioChooseTryRsp(byte status) {
        this.status = status;
    }

    /**
     * Example: status 0 gives true; any other value, such as 2, gives false.
     */
    public boolean isSuccess() {
        return this.status == 0;
    }

    @Override
    public String toString() {
        return "SetAncScenarioChooseTryRsp {" +
                "\n\tsuccess=" + isSuccess() +
                "\n}";
    }
}
