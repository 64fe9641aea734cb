/*
 * Static wrappers, each around a single newer framework call. They register text and tint
 * attributes with an inspector PropertyMapper, apply or convert View matrices, set an audio
 * capture policy, and set or clear a notification delegate.
 */
package com.realsil.sdk.bbpro.platform;

import android.app.NotificationManager;
import android.graphics.Matrix;
import android.media.AudioAttributes;
import android.view.View;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class ViewPropertyHelper {
    /**
     * Each map method returns the property id that the PropertyMapper assigns to the named
     * attribute; i is that attribute's resource id, and the returned id is what a PropertyReader
     * later uses when writing the value.
     */
    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", i);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeMinTextSize", i);
    }

    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeStepGranularity", i);
    }

    /**
     * The IntFunction turns the stored int into its enum name when the inspector shows the value.
     */
    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int i, IntFunction intFunction) {
        return propertyMapper.mapIntEnum("autoSizeTextType", i, intFunction);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTint", i);
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTintMode", i);
    }

    public static int mapDrawableTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("drawableTint", i);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("drawableTintMode", i);
    }

    public static void applyAnimationMatrix(Matrix attributeValue, View view) {
        view.setAnimationMatrix(attributeValue);
    }

    /**
     * transformMatrixToLocal and transformMatrixToGlobal change the passed Matrix in place rather
     * than returning a new one.
     */
    public static void toLocalMatrix(Matrix attributeValue, View view) {
        view.transformMatrixToLocal(attributeValue);
    }

    public static void toGlobalMatrix(Matrix attributeValue, View view) {
        view.transformMatrixToGlobal(attributeValue);
    }

    /**
     * Capture policy 1 is AudioAttributes.ALLOW_CAPTURE_BY_ALL, which lets other apps capture
     * audio played with these attributes.
     */
    public static void allowAudioCapture(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }

    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    /**
     * Passing null removes any delegate, which undoes setGmsNotificationDelegate.
     */
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
