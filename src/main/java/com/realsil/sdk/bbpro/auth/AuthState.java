/*
 * Holds one authentication session's buffers, zero-filled at 24, 48 and 32 bytes, with the key
 * status starting at 0.
 */
package com.realsil.sdk.bbpro.auth;

public class AuthState {
    public byte[] authData;
    public byte deviceKeyStatus;
    public byte[] encryptedAuthData;
    public byte[] publicKey;

    public AuthState() {
        this.deviceKeyStatus = (byte) 0;
        this.authData = new byte[24];
        this.publicKey = new byte[48];
        this.encryptedAuthData = new byte[32];
    }
}
