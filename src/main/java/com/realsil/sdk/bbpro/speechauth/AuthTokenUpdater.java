/*
 * Speech SDK event handler that, on each event, pushes the stored PropertyCollection into a speech
 * object's auth token. Kind 0 treats the target as a Recognizer and any other kind as a
 * SpeechSynthesizer. The target is held as AutoCloseable so one class covers both types. The event
 * sender does not affect what is updated.
 */
package com.realsil.sdk.bbpro.speechauth;

import com.microsoft.cognitiveservices.speech.PropertyCollection;
import com.microsoft.cognitiveservices.speech.Recognizer;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class AuthTokenUpdater implements EventHandler {
    public final int kind;
    public final PropertyCollection properties;
    public final AutoCloseable target;

    public AuthTokenUpdater(AutoCloseable autoCloseable, PropertyCollection propertyCollection, int kind) {
        this.kind = kind;
        this.target = autoCloseable;
        this.properties = propertyCollection;
    }

    @Override // com.microsoft.cognitiveservices.speech.util.EventHandler
    public final void onEvent(Object sender, Object eventArgs) {
        PropertyCollection propertyCollection = this.properties;
        AutoCloseable autoCloseable = this.target;
        int kind = this.kind;
        SessionEventArgs sessionEventArgs = (SessionEventArgs) eventArgs;
        switch (kind) {
            // The target must match the kind, because a mismatched target throws
            // ClassCastException at the cast.
            case 0:
                ((Recognizer) autoCloseable).updateAuthToken(propertyCollection);
                return;
            default:
                String[] strArr = SpeechSynthesizer.h;
                ((SpeechSynthesizer) autoCloseable).updateAuthToken(propertyCollection);
                return;
        }
    }
}
