/*
 * Implements ViewBinding alone; nothing is inflated or bound, and getRoot returns null.
 */
package com.branorel.smart.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemDateHeaderBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
