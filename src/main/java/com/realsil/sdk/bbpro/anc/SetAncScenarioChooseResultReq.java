/*
 * Encodes a request that carries two 32-bit integer indicators, left and right, as an 8-byte
 * payload. It is sent as a write command whose command and event id are both 3142. Instances come
 * only from the nested Builder, which collects both values before build, and toString prints the
 * id in hex followed by both values.
 */
package com.realsil.sdk.bbpro.anc;

import androidx.annotation.NonNull;

import com.realsil.sdk.bbpro.command.StringHelper;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;

import java.util.Locale;

public final class SetAncScenarioChooseResultReq extends AppReq {

    public int left;
    public int right;

    private SetAncScenarioChooseResultReq(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public Command encode() {
        // Four bytes per int: left fills bytes 0 to 3 and right fills bytes 4 to 7.
        byte[] data = new byte[8];
        int left = this.left;
        int right = this.right;
        // both values little-endian, left first
        data[0] = (byte) (left & 0xFF);
        // Masking after each arithmetic shift keeps exactly one byte per step, so left =
        // 0x01020304 gives 04 03 02 01, and a negative value such as -1 gives FF FF FF FF.
        data[1] = (byte) (left >> 8 & 0xFF);
        data[2] = (byte) (left >> 16 & 0xFF);
        data[3] = (byte) (left >> 24 & 0xFF);
        data[4] = (byte) (right & 0xFF);
        data[5] = (byte) (right >> 8 & 0xFF);
        data[6] = (byte) (right >> 16 & 0xFF);
        data[7] = (byte) (right >> 24 & 0xFF);

        return StringHelper.createWriteCommand(2)
                .packet(getCommandId(), data)
                .eventId(getEventId())
                .build();
    }

    @Override
    public int getCommandId() {
        return 3142;
    }

    @Override
    public int getEventId() {
        return 3142;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(String.format("SetAncScenarioChooseResultReq(0x%04X) {", getCommandId()));
        Locale locale = Locale.US;

        stringBuilder.append(StringHelper.joinFields(left, right, "\n\t L(", "),R(", ")"));
        stringBuilder.append("\n}");
        return stringBuilder.toString();
    }

    public static class Builder {

        public int left;
        public int right;

        /**
         * Sets both sides in one call; calling build without it sends zero for both.
         */
        public Builder indicator(int leftIndicator, int rightIndicator) {
            left = leftIndicator;
            right = rightIndicator;
            return this;
        }

        public SetAncScenarioChooseResultReq build() {
            return new SetAncScenarioChooseResultReq(left, right);
        }
    }
}
