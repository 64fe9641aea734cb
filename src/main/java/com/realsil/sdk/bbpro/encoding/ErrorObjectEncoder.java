/*
 * Firebase ObjectEncoder that accepts no object: in every mode it throws EncodingException naming
 * the object's canonical class.
 */
package com.realsil.sdk.bbpro.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class ErrorObjectEncoder implements ObjectEncoder {
    public final int mode;

    public ErrorObjectEncoder(int i) {
        this.mode = i;
    }

    @Override
    public final void a(Object obj, Object context) {
        switch (this.mode) {
            case 0:
                ErrorObjectEncoder errorObjectEncoder = JsonDataEncoderBuilder.e;
                // obj.getClass() makes a null object fail with NullPointerException instead;
                // getCanonicalName() is null for anonymous and local classes, so the message then
                // ends in "null".
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
