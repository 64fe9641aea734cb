// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves here; member names
// are those its callers use (single letters where the calling code names them so).
// A runtime permission asked through the system's dialog.
package com.hjq.permissions.permission.dangerous;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.hjq.permissions.permission.PermissionPageType;
import com.hjq.permissions.permission.base.IPermission;

/**
 * Identifies a runtime permission by name alone in equals and hashCode. It counts as granted below
 * its starting Android version, else as checkSelfPermission says, always reports a transparent
 * request page, and parcels name, group and version in the order CREATOR reads them.
 */
public class StandardDangerousPermission implements IPermission {
    private final String name;
    private final String group;
    private final int fromAndroidVersion;

    public StandardDangerousPermission(String name, String group, int fromAndroidVersion) {
        this.name = name;
        this.group = group;
        this.fromAndroidVersion = fromAndroidVersion;
    }

    @Override
    public String X0() {
        return name;
    }

    public String getPermissionGroup() {
        return group;
    }

    @Override
    public int getFromAndroidVersion() {
        return fromAndroidVersion;
    }

    @Override
    public boolean r(Context context) {
        if (Build.VERSION.SDK_INT < fromAndroidVersion) return true;
        return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public PermissionPageType c(Context context) {
        return PermissionPageType.TRANSPARENT_ACTIVITY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(group);
        dest.writeInt(fromAndroidVersion);
    }

    public static final Parcelable.Creator<StandardDangerousPermission> CREATOR = new Parcelable.Creator<StandardDangerousPermission>() {
        @Override
        public StandardDangerousPermission createFromParcel(Parcel in) {
            return new StandardDangerousPermission(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public StandardDangerousPermission[] newArray(int size) {
            return new StandardDangerousPermission[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        return o instanceof IPermission && name.equals(((IPermission) o).X0());
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
