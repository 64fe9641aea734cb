/*
 * Keeps one process-wide holder of the application context and a map of VendorModelClient objects
 * keyed by device address. initialize(Context) must run before getInstance(); otherwise
 * getInstance() logs a warning and returns null. getClient() then returns the cached client for an
 * address, or creates, sets up and stores a new one.
 */
package com.realsil.sdk.bbpro.proxy;

import android.content.Context;

import com.realsil.sdk.bbpro.MultiPeripheralConnectionManager;
import com.realsil.sdk.bbpro.vendor.VendorModelClient;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.concurrent.ConcurrentHashMap;

public final class ResourceInitializer {
    public static ResourceInitializer instance;
    public static final Object lock = new Object();
    public Context context;
    public final ConcurrentHashMap clients;

    /**
     * Only the first call creates the instance, and later calls ignore their context. The
     * application context is stored rather than the context passed in.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (ResourceInitializer.class) {
                if (instance == null) {
                    instance = new ResourceInitializer(context.getApplicationContext());
                }
            }
            return;
        }
    }

    public static ResourceInitializer getInstance() {
        synchronized (lock) {
            if (instance == null) {
                ZLogger.w("please call VendorModelProxy.initialize(Context) first");
            }
        }
        return instance;
    }

    /**
     * Binds the new client to that address's peripheral connection manager. The put() replaces any
     * earlier client stored for the same address.
     */
    public VendorModelClient createClient(String deviceAddress) {
        VendorModelClient client = new VendorModelClient(context, deviceAddress);
        client.setup(MultiPeripheralConnectionManager.getInstance(context).getPeripheralConnectionManager(deviceAddress));
        clients.put(deviceAddress, client);
        return client;
    }

    public ResourceInitializer(Context context) {
        ZLogger.v("initialize VendorModelProxy");
        this.context = context;
        clients = new ConcurrentHashMap();

        // Client-wide setup runs inside the constructor, so it happens when the instance is first
        // created.
        VendorModelClient.initialize(context);
    }

    /**
     * Synchronized so that two threads asking for the same unseen address through this method do
     * not each create a client.
     */
    public synchronized VendorModelClient getClient(String deviceAddress) {
        if (clients.containsKey(deviceAddress)) {
            return (VendorModelClient) clients.get(deviceAddress);
        }
        return createClient(deviceAddress);
    }


}
