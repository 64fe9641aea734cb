/*
 * Builds the request that opens authentication, carrying the device key status and a version
 * number in a fixed 8-byte payload. The command id and the event id share one number. The Builder
 * defaults to status 0 and version 1 and has a setter only for the status, so every request it
 * builds carries version 1.
 */
package com.realsil.sdk.bbpro.auth;

import com.realsil.sdk.bbpro.command.StringHelper;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;

public final class StartAuthenticationReq extends AppReq {
    public byte deviceKeyStatus;
    public int version;

    public static class Builder {
        public byte deviceKeyStatus = 0;
        public int version = 1;

        public Builder setDeviceKeyStatus(byte deviceKeyStatus) {
            this.deviceKeyStatus = deviceKeyStatus;
            return this;
        }

        public StartAuthenticationReq build() {
            return new StartAuthenticationReq(this.deviceKeyStatus, this.version);
        }
    }

    public StartAuthenticationReq(byte deviceKeyStatus, int version) {
        this.deviceKeyStatus = deviceKeyStatus;
        this.version = version;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public int getCommandId() {
        return 33842;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public int getEventId() {
        return 33842;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public Command encode() {
        // Bytes 2..7 stay zero. Only the status and the low 8 bits of version are written, so a
        // version of 257 would be sent as 1.
        byte[] payload = new byte[8];
        payload[0] = this.deviceKeyStatus;

        payload[1] = (byte) (this.version & 255);
        return StringHelper.createWriteCommand(3)
                .packet(getCommandId(), payload)
                .eventId(getEventId())
                .build();
    }

    @Override
    public String toString() {
        return String.format("StartAuthenticationReq(0x%04X) {", getCommandId()) +
                String.format("\n\tdeviceKeyStatus=0x%04X, version=0x%04X", Byte.valueOf(this.deviceKeyStatus), Integer.valueOf(this.version)) +
                "\n}";
    }

}
