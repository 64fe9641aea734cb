/*
 * Wraps a byte array of authentication data as a write command whose payload is that array
 * unchanged. The command id and the event id are the same number. The Builder starts from a
 * 24-byte zero array, the size generateAuthData produces, and setAuthData replaces that array by
 * reference.
 */
package com.realsil.sdk.bbpro.auth;

import com.realsil.sdk.bbpro.command.StringHelper;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;
import com.realsil.sdk.core.utility.DataConverter;

public final class ExchangeAuthDataReq extends AppReq {
    public byte[] authData;

    public static class Builder {
        public byte[] authData;

        public Builder() {
            this.authData = new byte[24];
        }

        public Builder setAuthData(byte[] authData) {
            this.authData = authData;
            return this;
        }

        public ExchangeAuthDataReq build() {
            return new ExchangeAuthDataReq(this.authData);
        }
    }

    public ExchangeAuthDataReq(byte[] authData) {
        this.authData = authData;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public int getCommandId() {
        return 33844;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public int getEventId() {
        return 33844;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public Command encode() {
        // A null array encodes as an empty payload. Otherwise the payload is a separate copy taken
        // when encode runs, so later edits to authData are not part of this command.
        int auth = (authData != null ? authData.length : 0);
        byte[] payload = new byte[auth];
        if (auth > 0) {
            System.arraycopy(authData, 0, payload, 0, auth);
        }

        return StringHelper.createWriteCommand(3)
                .packet(getCommandId(), payload)
                .eventId(getEventId())
                .build();
    }

    @Override
    public String toString() {
        return String.format("ExchangeAuthDataReq(0x%04X) {", getCommandId()) +
                "\n\tauthData=" + DataConverter.bytes2Hex(this.authData) +
                "\n}";
    }
}
