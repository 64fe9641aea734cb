// Stand-in for the Baidu location SDK's client (com.baidu.location, refused by the registry): it
// asks the phone's own location providers (android.location.LocationManager) for a fix and hands
// it to the registered listeners; with no permission, no provider or no fix before the option's
// timeout it hands over a failed fix (latitude Double.MIN_VALUE).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private LocationListener pending;
    private Runnable timeout;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public LocationClientOption getLocOption() { return option; }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            deliver(new BDLocation());
            return;
        }
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
            if (best != null) {
                // This fix, and the one the listener below builds, keeps the provider's own WGS84
                // coordinates, is typed 61 even when the network provider gave it, and never
                // carries a city. The Baidu SDK instead converts coordinates to the option's
                // coordinate type, types a network fix 161, and fills in the address when the
                // option asks for it.
                deliver(new BDLocation(best.getLatitude(), best.getLongitude()));
                return;
            }
            List<String> providers = manager.getProviders(true);
            if (providers.isEmpty()) {
                deliver(new BDLocation());
                return;
            }
            pending = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    stop();
                    deliver(new BDLocation(location.getLatitude(), location.getLongitude()));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestLocationUpdates(providers.get(0), 0L, 0f, pending, Looper.getMainLooper());
            timeout = () -> {
                stop();
                deliver(new BDLocation());
            };
            handler.postDelayed(timeout, Math.max(option.getTimeOut(), 1000));
        } catch (SecurityException e) {
            deliver(new BDLocation());
        }
    }

    public void stop() {
        if (timeout != null) handler.removeCallbacks(timeout);
        timeout = null;
        if (pending != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) manager.removeUpdates(pending);
            pending = null;
        }
    }

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
