/*
 * Shows a bottom-anchored dialog with a text field limited to 20 characters and prefilled with the
 * given text. Each time the window gains focus, the field is focused and the soft keyboard is
 * raised after a short delay. Save trims the input and strips line breaks; if anything remains, it
 * hands the text to OnTextConfirmListener and closes. Cancel only closes.
 */
package com.branorel.smart.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.branorel.smart.R;

public class MuslinEditDialog extends Dialog implements View.OnClickListener {
    public ImageView saveButton;
    public ImageView cancelButton;
    public EditText editText;
    public final int maxLength = 20;
    /**
     * Prefill text, replaced by the cleaned input on save; the one-argument constructor leaves it
     * unset.
     */
    public String text;
    public Window window;
    public OnTextConfirmListener listener;

    public MuslinEditDialog(Context context, String name) {
        super(context);
        if (name.length() == 0) {
            name = "";
        }
        text = name;
    }

    public MuslinEditDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_dialog_editview_muslin);
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.DialogAnimation);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        onWindowAttributesChanged(params);
        saveButton = findViewById(R.id.btn_save);
        cancelButton = findViewById(R.id.btn_cancel);
        editText = findViewById(R.id.name_edt);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Caps input at maxLength characters, including pasted text.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setText(text);
        // Places the cursor after the prefilled text.
        editText.setSelection(editText.length());
    }


    /**
     * Built without a Looper, so it binds to the creating thread's looper; the delayed message
     * only acts as a timer for raising the keyboard.
     */
    public final Handler focusHandler = new Handler() {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    };


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each time the window regains focus another message is queued, so focus and the
            // keyboard are requested again 500ms later.
            focusHandler.sendEmptyMessageDelayed(0, 500);
        }
    }


    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            String s = editText.getText().toString().trim();
            // Example: "  ab\ncd " trims to "ab\ncd" and becomes "abcd". Input that is empty after
            // this leaves the dialog open.
            text = s.replaceAll("\n", "");
            if (text.length() > 0) {
                // Without a listener the text is dropped, but the dialog still closes.
                if (listener != null) {
                    listener.onConfirm(text);
                }
                dismiss();
                return;
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    public interface OnTextConfirmListener {
        void onConfirm(String content);
    }
}
