package com.branorel.smart.base.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.branorel.smart.R;

public class BottomDeviceScreenDialog {

    public static class Builder {
        public Builder(Context context) {
            ConstraintLayout rootLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottomdialog, null);
        }
    }

    public interface SelectSecondListener {
    }
}
