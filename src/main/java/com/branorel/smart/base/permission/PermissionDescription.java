/*
 * Explains requested permissions to the user during a permission request, either in a blocking
 * dialog or in a delayed popup at the top of the screen. The method a picks the mode. When the
 * device is not in landscape or the screen is at least 8.5 inches, and no permission yields
 * OPAQUE_ACTIVITY, it stores popupMode 1 and runs onRun at once; otherwise it shows a
 * non-cancelable dialog whose button listener is built around onRun. The method c reads the
 * popupMode left by the latest a and, in popup mode, posts a ShowPopupTask 350 ms later under
 * handlerToken. The method b cancels that post and dismisses any showing popup or dialog.
 */
package com.branorel.smart.base.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.permissions.OnPermissionDescription;
import com.hjq.permissions.core.b;
import com.hjq.permissions.permission.PermissionPageType;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionTaskHandler;
import com.branorel.smart.R;
import com.realsil.sdk.bbpro.permission2.PermissionDialogClickListener;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionDescription implements OnPermissionDescription {
    /**
     * Dialog created by a in dialog mode; replaced on each such call and cleared by b.
     */
    public Dialog dialog;
    /**
     * Set by ShowPopupTask when it shows the popup, so b can dismiss it.
     */
    public PopupWindow popupWindow;
    // 1: continue the request at once and show the description as a popup; 0: show a dialog first
    public int popupMode = 0;
    /**
     * Token attached to the posts made by c, letting b remove exactly those pending tasks.
     */
    public final Object handlerToken = new Object();

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 6 dp at density
     * 2.625 is 15.75 + 0.5 = 16.25, giving 16.
     */
    public static int dpToPx(int dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Maps each permission to a description string resource and joins the strings with newlines.
     * The LinkedHashSet keeps first-seen order and drops repeats, so CAMERA, RECORD_AUDIO, CAMERA
     * yields the camera line, then the record-audio line. If nothing maps, the qc_text_287 string
     * is returned. Elements are cast to IPermission, so the list must hold only those.
     */
    public static String buildDescription(Activity activity, List permissions) {
        Set descriptionResIds = new LinkedHashSet<>();
        Iterator iterator = permissions.iterator();

        while (true) {
            int resId;
            // The do-while skips entries whose string is null or unlisted (resId stays 0) and
            // exits only with a nonzero id to add.
            do {
                if (!iterator.hasNext()) {
                    if (descriptionResIds.isEmpty()) {
                        return activity.getString(R.string.qc_text_287);
                    } else {
                        StringBuilder description = new StringBuilder();
                        iterator = descriptionResIds.iterator();

                        while (iterator.hasNext()) {
                            resId = (Integer) iterator.next();
                            // The newline goes only between entries, so the result has no trailing
                            // newline.
                            if (description.length() > 0) {
                                description.append('\n');
                            }

                            description.append(activity.getString(resId));
                        }

                        return description.toString();
                    }
                }

                IPermission permission = (IPermission) iterator.next();
                String permissionName = permission.X0();
                resId = 0;
                if (permissionName != null) {
                    // Several permissions share one resource, and the set collapses them; for
                    // example, BLUETOOTH_SCAN and BLUETOOTH_CONNECT give a single bluetooth line.
                    switch (permissionName) {
                        case "android.permission.CALL_PHONE":
                        case "android.permission.READ_PHONE_STATE":
                        case "android.permission.ANSWER_PHONE_CALLS":
                        case "android.permission.READ_CALL_LOG":
                            resId = R.string.permission_description_phone;
                            break;
                        case "android.permission.READ_SMS":
                        case "android.permission.RECEIVE_SMS":
                            resId = R.string.permission_description_sms;
                            break;
                        case "android.permission.RECORD_AUDIO":
                            resId = R.string.permission_description_record_audio;
                            break;
                        case "android.permission.CAMERA":
                            resId = R.string.permission_description_camera;
                            break;
                        case "android.permission.READ_EXTERNAL_STORAGE":
                        case "android.permission.WRITE_EXTERNAL_STORAGE":
                            resId = R.string.permission_description_storage;
                            break;
                        case "android.permission.BLUETOOTH_CONNECT":
                        case "android.permission.BLUETOOTH_ADVERTISE":
                        case "android.permission.BLUETOOTH_SCAN":
                            resId = R.string.permission_description_bluetooth;
                            break;
                        case "android.permission.ACCESS_FINE_LOCATION":
                        case "android.permission.ACCESS_COARSE_LOCATION":
                            resId = R.string.permission_description_location;
                            break;
                        case "android.permission.ACCESS_BACKGROUND_LOCATION":
                            resId = R.string.permission_description_background_location;
                            break;
                        case "android.permission.READ_MEDIA_IMAGES":
                        case "android.permission.READ_MEDIA_VIDEO":
                        case "android.permission.POST_NOTIFICATIONS":
                            resId = R.string.permission_description_media_notification;
                            break;
                    }
                }
            } while (resId == 0);

            descriptionResIds.add(resId);
        }
    }

    @Override
    public final void a(Activity activity, List permissions, b onRun) {
        // Mode 0 (dialog) stays in force in landscape on screens under 8.5 inches.
        int mode = 0;
        // 2 is Configuration.ORIENTATION_LANDSCAPE; getScreenSize returns 0 without a display,
        // which in landscape keeps dialog mode.
        if (activity.getResources().getConfiguration().orientation != 2
                || getScreenSize(activity) >= (double) 8.5F) {
            // Stays true only while no permission yields OPAQUE_ACTIVITY; the first match forces
            // mode 0.
            boolean isTablet = true;
            Iterator iterator = permissions.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    mode = isTablet ? 1 : 0;
                    break;
                }

                IPermission permission = (IPermission) iterator.next();
                if (permission.c(activity) == PermissionPageType.OPAQUE_ACTIVITY) {
                    isTablet = false;
                    break;
                }
            }
        }

        // Stored so a later c knows whether to post the popup.
        this.popupMode = mode;
        if (mode == 1) {
            // In popup mode the request goes on at once, and the explanation appears later through
            // c.
            onRun.run();
        } else {
            String title = activity.getString(R.string.qc_text_287);
            String message = buildDescription(activity, permissions);
            String yesText = activity.getString(android.R.string.ok);
            // Because the dialog is built with setCancelable(false), back presses and outside taps
            // do not close it.
            android.content.DialogInterface.OnClickListener callback = new PermissionDialogClickListener(onRun);
            // Dismisses a dialog still showing from an earlier call so two are not stacked.
            Dialog dialog = this.dialog;
            if (dialog != null && dialog != null && dialog.isShowing()) {
                this.dialog.dismiss();
                this.dialog = null;
            }

            // For a finishing or destroyed activity no dialog is created, and this call neither
            // shows anything nor runs onRun.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // AppCompat activities get the AndroidX AlertDialog; other activities use the
                // framework builder with the same settings.
                if (activity instanceof AppCompatActivity) {
                    this.dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                            .setCancelable(false).setPositiveButton(yesText, callback).create();
                } else {
                    this.dialog = (new android.app.AlertDialog.Builder((Context) activity)).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(yesText, callback).create();
                }

                this.dialog.show();
                // Captured in a local so the observer acts on this dialog even after the field is
                // replaced or cleared.
                Dialog newDialog = this.dialog;
                // Dismisses the dialog on ON_DESTROY and unregisters itself; the dismiss listener
                // also unregisters, so the observer does not outlive the dialog.
                if (activity instanceof LifecycleOwner) {
                    Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
                    LifecycleEventObserver lifecycleEventObserver = new LifecycleEventObserver() {

                        @Override
                        public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                if (newDialog.isShowing()) {
                                    newDialog.dismiss();
                                }
                                source.getLifecycle().removeObserver(this);
                            }
                        }

                    };
                    lifecycle.addObserver(lifecycleEventObserver);
                    newDialog.setOnDismissListener(di -> lifecycle.removeObserver(lifecycleEventObserver));
                }
            }
        }

    }

    /**
     * Diagonal in inches from the display's real pixel size divided by the dpi on each axis; for
     * example, 1080x2400 px at 400 dpi gives 2.7 and 6.0, and sqrt(7.29 + 36) is about 6.58.
     */
    private static double getScreenSize(Activity activity) {
        Display display = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
        double dg = (double) 0.0F;
        if (display == null) {
            return dg;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            Point ps = new Point();
            display.getRealSize(ps);
            float x = (float) ps.x / dm.xdpi;
            float y = (float) ps.y / dm.ydpi;
            return Math.sqrt(Math.pow((double) x, (double) 2.0F) + Math.pow((double) y, (double) 2.0F));
        }
    }

    @Override
    public final void b() {
        // Drops a ShowPopupTask that c posted but that has not run yet, so no popup appears after
        // cleanup.
        PermissionTaskHandler.a.removeCallbacksAndMessages(this.handlerToken);
        PopupWindow p = this.popupWindow;
        // Each window is dismissed, and its field cleared, only when it is showing.
        if (p != null && p.isShowing()) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        Dialog d = this.dialog;
        if (d != null && d.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    @Override
    public final void c(Activity activity, List permissions) {
        // Only popup mode posts anything; in dialog mode the dialog shown by a already carries the
        // explanation.
        if (this.popupMode == 1) {
            ShowPopupTask task = new ShowPopupTask(this, activity, permissions);
            Object token = this.handlerToken;
            Handler handler = PermissionTaskHandler.a;
            // postAtTime measures on the uptimeMillis clock, so the popup is due 350 ms from now
            // and b can still cancel it by handlerToken.
            long uptimeMillis = SystemClock.uptimeMillis() + (long) 350;
            PermissionTaskHandler.a.postAtTime(task, token, uptimeMillis);
        }
    }
}
