/*
 * Static wrappers around Android platform APIs. Two set a window's display cutout layout mode, one
 * builds a media session RemoteUserInfo, and one starts a PrecomputedText.Params builder from a
 * paint.
 */
package com.realsil.sdk.bbpro.compat2;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class WindowHelper {
    public static void setCutoutShortEdges(WindowManager.LayoutParams wlp) {
        wlp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void setCutoutAlways(WindowManager.LayoutParams wlp) {
        wlp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static android.media.session.MediaSessionManager.RemoteUserInfo createRemoteUserInfo(
            int pid, int uid, String packageName) {
        // Takes pid and uid before packageName, but the platform constructor expects packageName
        // first, so the arguments are reordered here.
        return new android.media.session.MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static PrecomputedText.Params.Builder createPrecomputedParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
