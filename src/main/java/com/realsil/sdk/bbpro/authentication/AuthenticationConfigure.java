/*
 * Holds the authentication settings, a key array and a force-exchange flag. Callers obtain one
 * only through Builder, which starts with a 126-byte key and force exchange off, takes overrides
 * through chained setters, and passes both values to the private constructor in build.
 */
package com.realsil.sdk.bbpro.authentication;

import androidx.annotation.NonNull;

import com.realsil.sdk.core.utility.DataConverter;

import java.util.Locale;

public final class AuthenticationConfigure {

    public byte[] authenticationKey;
    public boolean forceExchangeEnabled;

    private AuthenticationConfigure(byte[] authenticationKey, boolean forceExchangeEnabled) {
        this.authenticationKey = authenticationKey;
        this.forceExchangeEnabled = forceExchangeEnabled;
    }


    public static class Builder {

        public byte[] authenticationKey;
        public boolean forceExchangeEnabled;

        public Builder() {
            // Each Builder allocates its own array, so two builders never share the default key.
            authenticationKey = new byte[126];
            forceExchangeEnabled = false;
        }

        /**
         * default 126 bytes of 0x00
         */
        public Builder authenticationKey(@NonNull byte[] key) {
            // The caller's array reference is stored and passed on unchanged by build, so later
            // writes to that array appear in the built configuration.
            this.authenticationKey = key;
            return this;
        }

        public Builder forceExchange(boolean enable) {
            this.forceExchangeEnabled = enable;
            return this;
        }

        public AuthenticationConfigure build() {
            return new AuthenticationConfigure(authenticationKey, forceExchangeEnabled);
        }
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AuthenticationConfigure {");
        builder.append("forceExchange=" + forceExchangeEnabled);
        // A null key is possible because the field is public; it is left out of the text rather
        // than failing on length.
        if (authenticationKey != null) {
            builder.append(String.format(Locale.US, "\n\tauthenticationKey=(%d)" + "%s", authenticationKey.length, DataConverter.bytes2Hex(authenticationKey)));
        }
        builder.append("\n}");
        return builder.toString();
    }
}
