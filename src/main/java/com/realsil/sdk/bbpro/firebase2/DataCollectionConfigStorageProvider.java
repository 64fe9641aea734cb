/*
 * Builds a new DataCollectionConfigStorage on each get() call. It uses the captured context
 * together with a key string and a Publisher, both taken from the FirebaseApp.
 */
package com.realsil.sdk.bbpro.firebase2;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class DataCollectionConfigStorageProvider implements Provider {
    public final Context applicationContext;
    public final FirebaseApp firebaseApp;

    public DataCollectionConfigStorageProvider(FirebaseApp firebaseApp, Context context) {
        this.firebaseApp = firebaseApp;
        this.applicationContext = context;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        // Reads FirebaseApp's static state before using the app.
        Object ignored = FirebaseApp.j;
        FirebaseApp firebaseApp = this.firebaseApp;
        // The key string and the Publisher are read from the app at call time, not at
        // construction, so each storage reflects the app's state at the moment get() runs.
        String persistenceKey = firebaseApp.d();
        Publisher publisher = (Publisher) firebaseApp.d.get(Publisher.class);
        Context context = this.applicationContext;
        // Nothing is cached, so every call returns a separate storage instance.
        return new DataCollectionConfigStorage(context, persistenceKey, publisher);
    }
}
