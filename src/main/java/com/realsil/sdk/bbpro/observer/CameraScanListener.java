/*
 * Forwards camera-scan sensor and gesture events to a BaseCameraScan. Light readings toggle the
 * scan's flashlight view, and zoom gesture moves rescale the bound camera's zoom ratio. All state
 * lives on the scan object, so this listener only reads and updates its fields.
 */
package com.realsil.sdk.bbpro.observer;

import android.view.View;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.LifecycleCamera;

import com.king.camera.scan.BaseCameraScan;
import com.king.camera.scan.internal.ZoomGestureDetector;
import com.king.camera.scan.manager.AmbientLightManager;

public final class CameraScanListener implements ZoomGestureDetector.OnZoomGestureListener, AmbientLightManager.OnLightSensorEventListener, ImageAnalysis.Analyzer {
    /**
     * Every callback reads camera and view fields from this scan at event time, so a null camera
     * or view there makes the callback do nothing.
     */
    public final BaseCameraScan scan;

    public CameraScanListener(BaseCameraScan cameraScan) {
        this.scan = cameraScan;
    }

    /**
     * Does nothing when there is no flashlight view. Low light shows it (0 is View.VISIBLE).
     */
    public void onLightSensorEvent(boolean lowLight) {
        View view = this.scan.mFlashlightView;
        if (view != null) {
            if (lowLight) {
                // Only an invisible or gone view is changed. When it is shown, its selected state
                // is copied from scan.f().
                if (view.getVisibility() != 0) {
                    this.scan.mFlashlightView.setVisibility(0);
                    this.scan.mFlashlightView.setSelected(this.scan.f());
                    return;
                }
                return;
            }
            // In bright light the view becomes INVISIBLE (4), which keeps its layout space, but
            // only while scan.f() is false. If f() is true, the view stays shown.
            if (view.getVisibility() == 0 && !this.scan.f()) {
                this.scan.mFlashlightView.setVisibility(4);
                this.scan.mFlashlightView.setSelected(false);
            }
        }
    }

    /**
     * Begin and End events are ignored. Only Move applies its factor, relative to the zoom ratio
     * the camera currently reports.
     */
    public void onZoomGesture(ZoomGestureDetector.ZoomEvent zoomEvent) {
        BaseCameraScan cameraScan = this.scan;
        cameraScan.getClass();
        if (zoomEvent instanceof ZoomGestureDetector.ZoomEvent.Move) {
            float scaleFactor = ((ZoomGestureDetector.ZoomEvent.Move) zoomEvent).scaleFactor;
            LifecycleCamera lifecycleCamera = cameraScan.mCamera;
            // Nothing happens when no camera is bound or its zoom state has no value yet.
            ZoomState zoomState = lifecycleCamera == null ? null : lifecycleCamera.getCameraInfo().getZoomState().getValue();
            if (zoomState != null) {
                // Scales the current zoom by the gesture factor, clamped between the state's bounds
                float targetZoom = zoomState.getZoomRatio() * scaleFactor;
                LifecycleCamera lifecycleCamera2 = cameraScan.mCamera;
                ZoomState zoomState2 = lifecycleCamera2 == null ? null : lifecycleCamera2.getCameraInfo().getZoomState().getValue();
                if (zoomState2 != null) {
                    float upperBound = zoomState2.getMaxZoomRatio();
                    float lowerBound = zoomState2.getMinZoomRatio();
                    // Example: current 2.0 times factor 1.5 gives 3.0. With a maximum of 2.5 and a
                    // minimum of 1.0, the clamp yields 2.5.
                    float min = Math.min(targetZoom, upperBound);
                    float max = Math.max(min, lowerBound);
                    // Another example: current 1.5 times factor 0.5 gives 0.75, which is raised to
                    // a minimum of 1.0. The setZoomRatio result is not awaited.
                    cameraScan.mCamera.getCameraControl().setZoomRatio(max);
                }
            }
        }
    }
}
