/*
 * Runnable that shows the permission explanation as a popup pinned to the top of the activity
 * window. It builds the text with PermissionDescription.buildDescription, dismisses any popup the
 * owner already holds, and builds the views in code: a padded root around a rounded card with a
 * bold title and a smaller description. The new PopupWindow is stored in owner.popupWindow so the
 * owner's b can dismiss it, and a lifecycle observer dismisses it when the activity is destroyed.
 */
package com.branorel.smart.base.permission;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.branorel.smart.R;

import java.util.List;

public final class ShowPopupTask implements Runnable {
    /**
     * Captured when PermissionDescription.c posts the task and read when run executes 350 ms
     * later.
     */
    public final List permissions;
    public final Activity activity;
    public final PermissionDescription owner;

    public ShowPopupTask(PermissionDescription owner, Activity activity, List permissions) {
        super();
        this.owner = owner;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void run() {
        List permissions = this.permissions;
        PermissionDescription permissionDescription = this.owner;
        Activity activity = this.activity;
        String description = PermissionDescription.buildDescription(activity, permissions);
        PopupWindow w = permissionDescription.popupWindow;
        // Dismisses a popup left from an earlier run so only one is on screen at a time.
        if (w != null && w != null && w.isShowing()) {
            permissionDescription.popupWindow.dismiss();
            permissionDescription.popupWindow = null;
        }

        // For a finishing or destroyed activity the old popup is still cleared, but no new one is
        // built.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            // Root padding is 8 dp on the left, top and right and 0 at the bottom; every size here
            // goes through dpToPx to follow screen density.
            root.setPadding(PermissionDescription.dpToPx(8, activity), PermissionDescription.dpToPx(8, activity), PermissionDescription.dpToPx(8, activity), 0);
            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            // Card padding is 12 dp horizontally, 8 dp at the top and 10 dp at the bottom, inside
            // corners rounded by 6 dp.
            card.setPadding(PermissionDescription.dpToPx(12, activity), PermissionDescription.dpToPx(8, activity), PermissionDescription.dpToPx(12, activity), PermissionDescription.dpToPx(10, activity));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#E6E6E6"));
            background.setCornerRadius((float) PermissionDescription.dpToPx(6, activity));
            card.setBackground(background);
            TextView titleText = new TextView(activity);
            titleText.setText((CharSequence) activity.getString(R.string.qc_text_287));
            titleText.setTextColor(-16777216);
            // setTextSize(float) takes sp, so the 14 and 12 sizes follow the user's font scale.
            titleText.setTextSize(14.0F);
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            TextView descriptionText = new TextView(activity);
            descriptionText.setText((CharSequence) description);
            descriptionText.setTextColor(Color.parseColor("#4A4A4A"));
            descriptionText.setTextSize(12.0F);
            // Adds 2 dp of extra space between lines with a multiplier of 1, which spaces out
            // multi-line descriptions.
            descriptionText.setLineSpacing((float) PermissionDescription.dpToPx(2, activity), 1.0F);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each child fills the card's width and
            // takes its text's height.
            card.addView(titleText, new LinearLayout.LayoutParams(-1, -2));
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, -2);
            // Leaves a 4 dp gap between the title and the description.
            descParams.topMargin = PermissionDescription.dpToPx(4, activity);
            card.addView(descriptionText, descParams);
            root.addView(card, new LinearLayout.LayoutParams(-1, -2));
            PopupWindow popup = new PopupWindow(activity);
            // Stored on the owner before showing, so PermissionDescription.b can dismiss it; the
            // following lines configure it through this field.
            permissionDescription.popupWindow = popup;
            permissionDescription.popupWindow.setContentView(root);
            // Full window width and content height.
            permissionDescription.popupWindow.setWidth(-1);
            permissionDescription.popupWindow.setHeight(-2);
            permissionDescription.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // The transparent background lets the card's rounded corners show instead of a default
            // popup frame.
            permissionDescription.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            permissionDescription.popupWindow.setTouchable(true);
            permissionDescription.popupWindow.setOutsideTouchable(true);
            // Anchored at the top of the decor view with no offset, over the activity's content.
            permissionDescription.popupWindow.showAtLocation(decorView, Gravity.TOP, 0, 0);
            // Local copy so the observer acts on this popup even after owner.popupWindow is
            // replaced.
            final PopupWindow finalPopup = permissionDescription.popupWindow;
            // Dismisses the popup on ON_DESTROY and unregisters itself; the dismiss listener also
            // unregisters, so the observer does not outlive the popup.
            if (activity instanceof LifecycleOwner) {
                Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
                LifecycleEventObserver observer = new LifecycleEventObserver() {

                    @Override
                    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event != Lifecycle.Event.ON_DESTROY) {
                            return;
                        }
                        if (finalPopup.isShowing()) {
                            finalPopup.dismiss();
                        }
                        source.getLifecycle().removeObserver(this);
                    }

                };
                lifecycle.addObserver(observer);
                finalPopup.setOnDismissListener(() -> lifecycle.removeObserver(observer));
            }
        }
    }
}
