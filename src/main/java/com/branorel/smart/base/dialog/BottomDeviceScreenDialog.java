/*
 * Holds a builder for a bottom dialog, a listener interface, and three private listener classes
 * for a wheel selection and two button clicks. The builder only inflates the shared
 * layout_bottomdialog layout.
 */
package com.branorel.smart.base.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.branorel.smart.R;
import com.contrarywind.listener.OnItemSelectedListener;

public class BottomDeviceScreenDialog {

    public static class Builder {
        /**
         * Inflating with a null parent leaves the layout unattached to any view, and its root's
         * XML layout params are not applied.
         */
        public Builder(Context context) {
            ConstraintLayout rootLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottomdialog, null);
        }
    }

    /**
     * Declares no methods, so it serves only as a type.
     */
    public interface SelectSecondListener {
    }

    private static final class WheelItemListener implements OnItemSelectedListener {
        @Override // com.contrarywind.listener.OnItemSelectedListener
        public final void onItemSelected(int i) {
            throw null;
        }
    }

    private static final class FirstClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            throw null;
        }
    }

    private static final class SecondClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            throw null;
        }
    }
}
