/*
 * Keeps one shared instance that owns a map from address string to a PeripheralConnectionManager,
 * creating entries lazily on lookup. The constructor runs the resource, database and peripheral
 * initializers once with the context it receives. initialize stores a shared BeeProParams and
 * pushes a PeripheralParameters built from it to PeripheralManager. Each manager created later is
 * initialized with that same params object, so initialize should run before the first lookup;
 * otherwise new managers get a default BeeProParams. Removal destroys the manager before dropping
 * its entry.
 */
package com.realsil.sdk.bbpro;

import android.content.Context;

import com.realsil.sdk.bbpro.core.peripheral.PeripheralManager;
import com.realsil.sdk.bbpro.core.peripheral.PeripheralParameters;
import com.realsil.sdk.bbpro.database.DatabaseInitializer;
import com.realsil.sdk.bbpro.internal.BaseConnectionManager;
import com.realsil.sdk.bbpro.prefs.PeripheralInitializer;
import com.realsil.sdk.bbpro.resource.ResourceInitializer;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.concurrent.ConcurrentHashMap;

public class MultiPeripheralConnectionManager {

    /**
     * Volatile so the double-checked null test in getInstance sees a fully constructed instance.
     */
    public static volatile MultiPeripheralConnectionManager instance;

    /**
     * Static and shared by every manager created after it is set; initialize replaces it.
     */
    public static BeeProParams beeProParams;

    public Context mContext;

    /**
     * Keyed by the address passed to the add and get methods; the methods that change it are
     * synchronized on this instance.
     */
    public final ConcurrentHashMap<String, PeripheralConnectionManager> peripheralConnectionManagers;

    public MultiPeripheralConnectionManager(Context context) {
        mContext = context;
        peripheralConnectionManagers = new ConcurrentHashMap<>();
        ResourceInitializer.init(mContext);
        DatabaseInitializer.init(mContext);
        PeripheralInitializer.init(mContext);
    }

    public static BeeProParams getBeeProParams() {
        if (beeProParams == null) {
            beeProParams = new BeeProParams();
        }
        return beeProParams;
    }

    /**
     * Only the first call uses the context, and it keeps the application context rather than the
     * caller's; later calls ignore the argument and return the same instance.
     */
    public static synchronized MultiPeripheralConnectionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiPeripheralConnectionManager.class) {
                if (instance == null) {
                    instance = new MultiPeripheralConnectionManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * put overwrites any entry already stored under this address.
     */
    public final synchronized PeripheralConnectionManager addPeripheralConnectionManager(String address) {
        ZLogger.v("addPeripheralConnectionManager:" + address);
        PeripheralConnectionManager peripheralConnectionManager = new PeripheralConnectionManager(mContext, address);
        // The manager is initialized before it is put, so the map only holds initialized managers.
        peripheralConnectionManager.initialize(getBeeProParams());
        peripheralConnectionManagers.put(address, peripheralConnectionManager);
        return peripheralConnectionManager;
    }

    /**
     * Get-or-create: because this is synchronized like add and remove, the check and insert cannot
     * interleave, so two calls with "A" return the same manager.
     */
    public synchronized PeripheralConnectionManager getPeripheralConnectionManager(String address) {
        if (peripheralConnectionManagers.containsKey(address)) {
            return peripheralConnectionManagers.get(address);
        } else {
            return addPeripheralConnectionManager(address);
        }
    }

    /**
     * Always returns true; the static params change for every manager created afterwards, while
     * managers that already exist keep what they were given.
     */
    public boolean initialize(BeeProParams beeProParams) {
        MultiPeripheralConnectionManager.beeProParams = beeProParams;
        ZLogger.d("initialize MultiPeripheralConnectionManager:" + getBeeProParams().toString());
        PeripheralParameters peripheralParameters = new PeripheralParameters.Builder()
                .serverEnabled(beeProParams.isServerEnabled())
                .listenA2dp(beeProParams.isListenA2dp())
                .listenHfp(beeProParams.isListenHfp())
                .connectA2dp(beeProParams.isConnectA2dp())
                .syncDataWhenConnected(beeProParams.isSyncDataWhenConnected())
                .bindHfpDisconnection(beeProParams.isBindHfpDisconnection())
                .uuid(beeProParams.getUuid())
                .transport(beeProParams.getTransport())
                .build();
        PeripheralManager.getInstance().setupPeripheralParameters(peripheralParameters);
        return true;
    }

    public synchronized void removePeripheralConnectionManager(String address) {
        ZLogger.v("removePeripheralConnectionManager:" + address);
        if (peripheralConnectionManagers.containsKey(address)) {
            BaseConnectionManager baseConnectionManager = peripheralConnectionManagers.get(address);
            if (baseConnectionManager != null) {
                // destroy runs before the entry is dropped; an unknown address only reaches the
                // remove below, which does nothing.
                baseConnectionManager.destroy();
            }
        }
        peripheralConnectionManagers.remove(address);
    }
}
