/*
 * Sends a public key as a write command whose payload is a 2-byte little-endian length followed by
 * the key bytes. The command id and the event id are the same number. The Builder defaults to a
 * 48-byte zero key, the size AuthState.publicKey uses.
 */
package com.realsil.sdk.bbpro.auth;

import com.realsil.sdk.bbpro.command.StringHelper;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;
import com.realsil.sdk.core.utility.DataConverter;

public final class ExchangeKeyReq extends AppReq {
    public byte[] publicKey;

    public static class Builder {
        public byte[] publicKey;

        public Builder() {
            this.publicKey = new byte[48];
        }

        public Builder setPublicKey(byte[] publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public ExchangeKeyReq build() {
            return new ExchangeKeyReq(this.publicKey);
        }
    }

    public ExchangeKeyReq(byte[] publicKey) {
         this.publicKey = publicKey;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public int getCommandId() {
        return 33843;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public int getEventId() {
        return 33843;
    }

    @Override // com.realsil.sdk.bbpro.profile.AppReq
    public Command encode() {
        int auth = (publicKey != null ? publicKey.length : 0);
        // Example: a 48-byte key gives a 50-byte payload starting {48, 0}. A null or empty key
        // gives only {0, 0}.
        byte[] payload = new byte[auth + 2];
        payload[0] = (byte) (auth & 255);
        payload[1] = (byte) ((auth >> 8) & 255);
        if (auth > 0) {
            // The key starts at offset 2, after the length prefix.
            System.arraycopy(publicKey, 0, payload, 2, auth);
        }

        return StringHelper.createWriteCommand(3)
                .packet(getCommandId(), payload)
                .eventId(getEventId())
                .build();
    }

    @Override
    public String toString() {
        return String.format("ExchangeKeyReq(0x%04X) {", getCommandId()) +
                "\n\tpublicKey=" + DataConverter.bytes2Hex(this.publicKey) +
                "\n}";
    }
}
