/*
 * A settings row that inflates a title, a description and a button into this ConstraintLayout. It
 * fills the title and description once from XML attributes and forwards the button setters
 * straight to settingButton. settingButton is assigned inside init, so the setters can be called
 * as soon as any constructor returns.
 */
package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.branorel.smart.R;

public class QBgRunningTextView extends ConstraintLayout {
    public TextView settingButton;

    /**
     * Every constructor inflates the layout through init, so settingButton is set whichever
     * constructor builds the view.
     */
    public QBgRunningTextView(Context context) {
        super(context);
        init(context, null);
    }

    public QBgRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // rootView is this view and findViewById searches its new children.
        View rootView = inflater.inflate(R.layout.qc_appbackground_text, this);

        TextView titleView = rootView.findViewById(R.id.app_title);
        TextView desView = rootView.findViewById(R.id.app_des);
        settingButton = rootView.findViewById(R.id.btn_app_setting);


        // With the one-argument constructor attrs is null, so no attribute values exist, getString
        // returns null and both text views end up empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.qc_background_setting);
        String title = ta.getString(R.styleable.qc_background_setting_qc_tv_title);
        String description = ta.getString(R.styleable.qc_background_setting_qc_tv_des);

        titleView.setText(title);
        desView.setText(description);
        // The TypedArray must not be read after recycle, so both strings are copied out above
        // first.
        ta.recycle();
    }

    public QBgRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setClickListener(OnClickListener listener) {
        settingButton.setOnClickListener(listener);
    }
    public void setImgBackground(Drawable resId){
        settingButton.setBackground(resId);

    }
    public void setBtnText(String text){
        settingButton.setText(text);
    }
    /**
     * The int goes straight to setTextColor, so it must be a resolved ARGB color, not a color
     * resource id.
     */
    public void setBtnTextColor(int text){
        settingButton.setTextColor(text);
    }
}
