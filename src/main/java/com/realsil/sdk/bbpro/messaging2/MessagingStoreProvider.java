/*
 * A Provider whose result depends on the kind given at construction. Kind 0 yields the shared
 * immutable empty set, and every other kind yields null.
 */
package com.realsil.sdk.bbpro.messaging2;

import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Store;

import java.util.Collections;

public final class MessagingStoreProvider implements Provider {
    public final int kind;

    public MessagingStoreProvider(int kind) {
        this.kind = kind;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        int selector = this.kind;
        if (selector == 0) {
            return Collections.EMPTY_SET;
        }
        // Kind 1 skips the static read; both paths then fall through to null.
        if (selector != 1) {
            // Reads FirebaseMessaging's static store; nothing is supplied.
            Store store = FirebaseMessaging.l;
        }
        return null;
    }
}
