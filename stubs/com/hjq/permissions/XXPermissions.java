// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
// A request: the permissions not yet granted go to the system's dialog (through a fragment with no
// view added to the activity), with the description's hooks around it; the callback gets the
// granted ones (onGranted) and the denied ones (onDenied, doNotAskAgain when the system will not
// ask again). When all are granted already, onGranted runs at once.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<IPermission> list = new ArrayList<>();
    /** The description shown around the request (may be null). */
    public OnPermissionDescription d;

    public XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(IPermission permission) {
        if (permission != null && !list.contains(permission)) list.add(permission);
        return this;
    }

    public XXPermissions permissions(List<? extends IPermission> permissions) {
        for (IPermission p : permissions) permission(p);
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        this.d = description;
        return this;
    }

    /** Same as permission. */
    public XXPermissions a(IPermission permission) {
        return permission(permission);
    }

    /** Same as permissions. */
    public XXPermissions b(List<? extends IPermission> permissions) {
        return permissions(permissions);
    }

    /** Same as request. */
    public void c(OnPermissionCallback callback) {
        request(callback);
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission p : permissions) if (!p.r(context)) return false;
        return true;
    }

    public void request(OnPermissionCallback callback) {
        final List<IPermission> all = new ArrayList<>(list);
        final List<IPermission> missing = new ArrayList<>();
        for (IPermission p : all) if (!p.r(context)) missing.add(p);
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted(all, true);
            return;
        }
        final FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        final OnPermissionDescription description = d;
        com.hjq.permissions.core.b go = () -> {
            if (description != null) description.c(activity, missing);
            RequestFragment fragment = new RequestFragment();
            fragment.all = all;
            fragment.missing = missing;
            fragment.callback = callback;
            fragment.description = description;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "xxpermissions").commitAllowingStateLoss();
        };
        if (description != null) description.a(activity, missing, go);
        else go.run();
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks the system for the missing permissions and hands the answer to the callback. */
    public static final class RequestFragment extends Fragment {
        List<IPermission> all;
        List<IPermission> missing;
        OnPermissionCallback callback;
        OnPermissionDescription description;
        private static final int CODE = 1025;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            String[] names = new String[missing.size()];
            for (int i = 0; i < names.length; i++) names[i] = missing.get(i).X0();
            requestPermissions(names, CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != CODE) return;
            Activity activity = requireActivity();
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            for (IPermission p : all) {
                if (p.r(activity)) granted.add(p);
                else denied.add(p);
            }
            if (description != null) description.b();
            if (callback != null) {
                if (!granted.isEmpty() || denied.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                if (!denied.isEmpty()) {
                    boolean never = true;
                    for (IPermission p : denied) {
                        if (activity.shouldShowRequestPermissionRationale(p.X0())) never = false;
                    }
                    callback.onDenied(denied, never);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
