/*
 * Static one-line wrappers over newer platform calls: typed parcelable reads from an Intent or
 * Bundle under fixed keys, ICU hour-cycle enum ordinals, a fixed PackageInfoFlags value and
 * back-callback registration. No method keeps state, so callers may invoke them in any order.
 */
package com.realsil.sdk.bbpro.apicompat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.text.DateFormat;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.c;

import com.hjq.permissions.permission.base.IPermission;
import com.branorel.smart.ui.base.repository.entity.AiAnalyzeEntity;

import java.util.ArrayList;

public abstract class ApiCompatHelper {

    /**
     * Unchecked cast, so a ClassCastException is thrown here if a non-null obj does not implement
     * OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback asBackInvokedCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    /**
     * Uses the typed getParcelableExtra overload, so the caller supplies the expected class. It
     * returns null when no extra is stored under the key.
     */
    public static Object getBluetoothDevice(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", cls);
    }

    public static Object getDetailData(Intent intent) {
        return intent.getParcelableExtra("detail_data", AiAnalyzeEntity.class);
    }

    public static Object getExerciseRoute(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.health.connect.extra.EXERCISE_ROUTE", cls);
    }

    /**
     * Returns the enum's declaration position, not an hour count, so callers comparing these ints
     * must rely on the same enum order.
     */
    public static int getHourCycle11() {
        return DateFormat.HourCycle.HOUR_CYCLE_11.ordinal();
    }

    public static int getHourCycle12() {
        return DateFormat.HourCycle.HOUR_CYCLE_12.ordinal();
    }

    public static int getHourCycle23() {
        return DateFormat.HourCycle.HOUR_CYCLE_23.ordinal();
    }

    public static int getHourCycle24() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }

    public static ArrayList getRequestPermissions(Bundle bundle) {
        return bundle.getParcelableArrayList("request_permissions", IPermission.class);
    }

    /**
     * Wraps the fixed flag bits 4096 in the typed flags object that the newer PackageManager
     * lookups take.
     */
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(4096L);
    }

    /**
     * Registers the callback at priority 1000000. A callback with higher priority is offered the
     * back event before lower ones.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, c callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
