/*
 * Turns a response payload into an object whose single field is the payload's first byte, treated
 * as a result code where zero means OK.
 */
package com.realsil.sdk.bbpro.ancscenario;

import com.realsil.sdk.core.logger.ZLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AncScenarioChooseResultRsp {
    public byte result;

    public static AncScenarioChooseResultRsp parse(byte[] data) {
        // Null or empty input is logged and yields null, so callers must check for it.
        if (data == null || data.length < 1) {
            ZLogger.v("invalid packet");
            return null;
        }
        ByteBuffer only = ByteBuffer.wrap(data);
        only.order(ByteOrder.LITTLE_ENDIAN);
        // Only the first byte is read; any further bytes are ignored, and the byte order has no
        // effect on one byte.
        byte i = only.get();
        return new AncScenarioChooseResultRsp(i);
    }

    public AncScenarioChooseResultRsp(byte result) {
        this.result = result;
    }

    /**
     * Example: a payload of {0x00} gives true, {0x01} gives false.
     */
    public boolean isResultOk() {
        return this.result == 0;
    }

    @Override
    public String toString() {
        return "SetAncScenarioChooseResultRsp {" +
                "\n\tresult=" + isResultOk() +
                "\n}";
    }
}
