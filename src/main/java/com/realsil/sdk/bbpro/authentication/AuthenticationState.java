/*
 * Pairs the device's verification result with its authentication key, and prints the key's length
 * in parentheses followed by its hex.
 */
package com.realsil.sdk.bbpro.authentication;

import androidx.annotation.NonNull;

import com.realsil.sdk.core.utility.DataConverter;

import java.util.Locale;

public class AuthenticationState {

    public boolean deviceVerified;
    public byte[] authenticationKey;

    public AuthenticationState(boolean deviceVerified, byte[] authenticationKey) {
        this.deviceVerified = deviceVerified;
        this.authenticationKey = authenticationKey;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AuthenticationState {");
        builder.append("\n\tdeviceVerified=" + deviceVerified);
        // A null key is skipped so toString does not throw on length.
        if (authenticationKey != null) {
            builder.append(String.format(Locale.US, "\n\tauthenticationKey=(%d)" + "%s", authenticationKey.length, DataConverter.bytes2Hex(authenticationKey)));
        }
        return builder.toString();
    }
}
