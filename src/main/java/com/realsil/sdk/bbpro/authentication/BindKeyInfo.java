/*
 * Bundles key material for binding and sets deviceKeyStatus from it at construction. Only the
 * lengths of the private, public and peer public keys decide between existing and not found, and
 * toString prints whichever arrays are non-null.
 */
package com.realsil.sdk.bbpro.authentication;

import androidx.annotation.NonNull;

import com.realsil.sdk.core.utility.DataConverter;

import java.util.Locale;

public final class BindKeyInfo {
    public static final byte STATUS_DEVICE_KEY_NOT_FOUND = 0;
    public static final byte STATUS_DEVICE_KEY_EXIST = 1;
    /**
     * The constructor never chooses this status; it appears only when a caller writes the public
     * field.
     */
    public static final byte STATUS_DEVICE_KEY_FORCE_EXCHANGE = 2;

    /**
     * The constructor's if/else overwrites this initial value in both branches.
     */
    public byte deviceKeyStatus = STATUS_DEVICE_KEY_NOT_FOUND;
    public byte[] privateKey;
    public byte[] publicKey;
    public byte[] shareKey;
    public byte[] peerPublicKey;

    public BindKeyInfo(byte[] privateKey, byte[] publicKey, byte[] shareKey, byte[] peerPublicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.shareKey = shareKey;
        this.peerPublicKey = peerPublicKey;

        // The lengths must match exactly: a 24-byte private key, a 48-byte public key and a
        // 48-byte peer key give EXIST, while a 47-byte peer key or any null gives NOT_FOUND.
        // shareKey is not checked.
        if (privateKey != null && privateKey.length == 24 &&
                publicKey != null && publicKey.length == 48 &&
                peerPublicKey != null && peerPublicKey.length == 48) {
            this.deviceKeyStatus = STATUS_DEVICE_KEY_EXIST;
        } else {
            this.deviceKeyStatus = STATUS_DEVICE_KEY_NOT_FOUND;
        }
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BindKeyInfo {");
        // The byte is printed as four hex digits, so status 1 shows as 0x0001.
        builder.append(String.format("\n\tdeviceKeyStatus=0x%04X", deviceKeyStatus));
        if (privateKey != null) {
            builder.append(String.format(Locale.US, "\n\tprivateKey=(%d)" + "%s", privateKey.length, DataConverter.bytes2Hex(privateKey)));
        }
        if (publicKey != null) {
            builder.append(String.format(Locale.US, "\n\tpublicKey=(%d)" + "%s", publicKey.length, DataConverter.bytes2Hex(publicKey)));
        }
        if (shareKey != null) {
            builder.append(String.format(Locale.US, "\n\tshareKey=(%d)" + "%s", shareKey.length, DataConverter.bytes2Hex(shareKey)));
        }
        if (peerPublicKey != null) {
            builder.append(String.format(Locale.US, "\n\tpeerPublicKey=(%d)" + "%s", peerPublicKey.length, DataConverter.bytes2Hex(peerPublicKey)));
        }
        return builder.toString();
    }
}
