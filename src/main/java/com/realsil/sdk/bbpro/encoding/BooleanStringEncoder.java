/*
 * Firebase ValueEncoder that hands a String (mode 0) or a Boolean (any other mode) to the
 * ValueEncoderContext it is given.
 */
package com.realsil.sdk.bbpro.encoding;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class BooleanStringEncoder implements ValueEncoder {
    // 0: encodes a String, otherwise a Boolean
    public final int mode;

    public BooleanStringEncoder(int i) {
        this.mode = i;
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        switch (this.mode) {
            case 0:
                // The object must match the mode's type; for example a Boolean in mode 0 throws
                // ClassCastException before anything reaches the context.
                String str = (String) obj;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) context;
                ErrorObjectEncoder errorObjectEncoder = JsonDataEncoderBuilder.e;
                valueEncoderContext.c(str);
                return;
            default:
                // Every mode other than 0 lands here, so a caller passing 1, 2 or -1 gets the
                // Boolean path.
                Boolean bool = (Boolean) obj;
                ValueEncoderContext valueEncoderContext2 = (ValueEncoderContext) context;
                ErrorObjectEncoder errorObjectEncoder2 = JsonDataEncoderBuilder.e;
                valueEncoderContext2.d(bool);
                return;
        }
    }
}
