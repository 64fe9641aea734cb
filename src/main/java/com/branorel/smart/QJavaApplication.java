package com.branorel.smart;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application's state kept for the Java side: the context, the ring scan filter names, the
 * web and ads addresses, and touch settings the ring last reported.
 */
public class QJavaApplication {
    private static final QJavaApplication INSTANCE = new QJavaApplication();

    private Application application;
    public String scanConfig = "";
    public final List<String> scanFilterNames = new ArrayList<>();
    public final Map<String, String> scanFilterMap = new HashMap<>();
    public String adsUrl = "";
    public String showWebUrl = "";
    public int touchSleepTime;
    public int tab;
    /** The touch control's smoothing, the last value of the touch write (MineSwitchListener sends it). */
    public int isSmooth;

    public static QJavaApplication getInstance() {
        return INSTANCE;
    }

    public static QJavaApplication instance() {
        return INSTANCE;
    }

    void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        return application.getApplicationContext();
    }

    public String getShowWebUrl() {
        return showWebUrl;
    }

    /** Takes a comma-separated list of device names as the scan filter. */
    public void loadScanConfig(String config) {
        scanConfig = config;
        scanFilterNames.clear();
        scanFilterMap.clear();
        for (String name : config.split(",")) {
            if (!name.isEmpty()) {
                scanFilterNames.add(name);
                scanFilterMap.put(name, name);
            }
        }
    }

    /** The device names a scan keeps. */
    public List<String> getScanFilters() {
        return new ArrayList<>(scanFilterNames);
    }

    /** Every known device name, for a scan that shows all devices. */
    public List<String> getAllDevices() {
        return new ArrayList<>(scanFilterMap.keySet());
    }
}
