/*
 * Static one-call wrappers over platform APIs for windows, insets, intents, content assets and
 * Bluetooth scan filters. Each forwards its arguments unchanged, apart from the fixed values noted
 * below, and keeps no state.
 */
package com.realsil.sdk.bbpro.windowinsets;

import android.bluetooth.le.ScanFilter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.FileNotFoundException;

public abstract class WindowCompatHelper {

    public static void disableStatusBarContrast(Window window) {
        // Turns off the system-enforced contrast scrim behind the status bar, so app content
        // behind it shows as drawn.
        window.setStatusBarContrastEnforced(false);
    }

    public static void saveStyleableAttributes(CoordinatorLayout layout, Context context, int[] arr, AttributeSet attrs, TypedArray a, int defaultStyleAttr) {
        // Records the styled attributes for view inspection. The default style resource is always
        // passed as 0, so only defaultStyleAttr is recorded as a style source.
        layout.saveAttributeDataForStyleable(context, arr, attrs, a, defaultStyleAttr, 0);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Starts from the given insets' values, so the setters below override only the types they set.
     * build() must still be called on the result.
     */
    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setIntentIdentifier(String identifier, Intent intent) {
        // The identifier takes part in Intent.filterEquals, so intents that differ only by it
        // count as distinct, for example when matching pending intents.
        intent.setIdentifier(identifier);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static AssetFileDescriptor openTypedImageAsset(ContentResolver resolver, Uri uri, Bundle opts) throws FileNotFoundException {
        // Requests any image MIME type with no cancellation signal. FileNotFoundException
        // propagates when the provider cannot supply such a stream, and the caller must close the
        // returned descriptor.
        return resolver.openTypedAssetFile(uri, "image/*", opts, null);
    }

    public static void setServiceSolicitationUuid(ScanFilter.Builder builder, ParcelUuid parcelUuid) {
        // The filter then matches advertisements that solicit this service UUID.
        builder.setServiceSolicitationUuid(parcelUuid);
    }
}
