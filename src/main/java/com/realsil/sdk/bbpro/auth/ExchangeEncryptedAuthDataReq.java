/*
 * Wraps encrypted authentication data as a write command that carries the bytes unchanged as its
 * payload. The Builder defaults to a 32-byte zero array, matching AuthState.encryptedAuthData.
 * getEventId is not overridden here, so the event id comes from AppReq.
 */
package com.realsil.sdk.bbpro.auth;

import com.realsil.sdk.bbpro.command.StringHelper;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;
import com.realsil.sdk.core.utility.DataConverter;

public final class ExchangeEncryptedAuthDataReq extends AppReq {
    public byte[] authData;

    public static class Builder {
        public byte[] authData;

        public Builder() {
            this.authData = new byte[32];
        }

        public Builder setAuthData(byte[] authData) {
            this.authData = authData;
            return this;
        }

        public ExchangeEncryptedAuthDataReq build() {
            return new ExchangeEncryptedAuthDataReq(this.authData);
        }
    }

    public ExchangeEncryptedAuthDataReq(byte[] authData) {
        this.authData = authData;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public int getCommandId() {
        return 33845;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public Command encode() {
        // Null data gives an empty payload. Otherwise the payload is a copy taken when encode
        // runs, so later edits to authData are not sent with this command.
        int auth = (authData != null ? authData.length : 0);
        byte[] payload = new byte[auth];
        if (auth > 0) {
            System.arraycopy(authData, 0, payload, 0, auth);
        }

        // The other auth requests pass 3 to createWriteCommand, while this one passes 2.
        return StringHelper.createWriteCommand(2)
                .packet(getCommandId(), payload)
                .eventId(getEventId())
                .build();
    }

    @Override
    public String toString() {
        return String.format("ExchangeEncryptedAuthDataReq(0x%04X) {", getCommandId()) +
                "\n\tauthData=" + DataConverter.bytes2Hex(this.authData) +
                "\n}";
    }
}
