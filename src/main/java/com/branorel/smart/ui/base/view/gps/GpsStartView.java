/*
 * Frame layout showing only the gps_start image in a child ImageView; both constructors build the
 * same child.
 */
package com.branorel.smart.ui.base.view.gps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branorel.smart.R;

public class GpsStartView extends FrameLayout {
    public final ImageView icon;

    public GpsStartView(@NonNull Context context) {
        super(context);
        icon = new ImageView(context);
        // setPadding takes raw pixels, so this 22 pixel inset does not scale with screen density.
        icon.setPadding(22,22,22,22);
        icon.setImageResource(R.mipmap.gps_start);
        addView(icon);
    }

    public GpsStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        icon.setPadding(22,22,22,22);
        icon.setImageResource(R.mipmap.gps_start);
        addView(icon);
    }
}
