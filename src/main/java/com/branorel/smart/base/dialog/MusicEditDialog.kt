/*
 * Bottom-anchored, full-width dialog for editing a short text that can start with a given value.
 * On save, it hands the trimmed text, with newlines removed, to a listener. onCreate sets up the
 * window, caps the field at maxLength characters and routes both buttons to onClick. Each time the
 * window gains focus, a delayed message to focusHandler focuses the field and opens the soft
 * keyboard. text holds the starting value until save, then the last value read from the field.
 */
package com.branorel.smart.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.branorel.smart.R

class MusicEditDialog(mContext: Context) : Dialog(mContext) , View.OnClickListener {
    var text: String? = null
    constructor(context: Context, inputText: String?) : this(context) {
        // Null or empty input becomes "", while the primary constructor alone leaves text null
        // until a save.
        text = if (inputText == null || inputText.isEmpty()) {
            ""
        } else {
            inputText
        }
    }

    lateinit var saveButton: ImageView
    lateinit var cancelButton: ImageView
    lateinit var nameEditText: EditText
    private lateinit var window: Window
    private val maxLength = 20
    var textConfirmListener: OnTextConfirmListener? = null

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btn_save) {
            // Trimming runs before newline removal, so inner breaks are removed too: "  a\nb \n"
            // becomes "ab". text is updated even when the result is empty.
            text = nameEditText.text.toString().trim().replace("\n", "")
            var noEmptyText = text.orEmpty()
            // A blank entry keeps the dialog open with no feedback, so onConfirm only ever
            // receives a non-empty string.
            if (!TextUtils.isEmpty(noEmptyText)) {
                // With no listener set, the dialog only dismisses.
                textConfirmListener?.onConfirm(noEmptyText)
                dismiss()
            }
        } else if (id == R.id.btn_cancel) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        this.setContentView(R.layout.layout_dialog_editview_music)
        window = getWindow()!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setWindowAnimations(R.style.DialogAnimation)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        // Pushes the width, height and gravity changes to the window; without it the edits to lp
        // are not applied.
        onWindowAttributesChanged(lp)
        saveButton = findViewById<ImageView>(R.id.btn_save)!!
        cancelButton = findViewById<ImageView>(R.id.btn_cancel)!!
        nameEditText = findViewById<EditText>(R.id.name_edt)!!
        saveButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        nameEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength) )
        // TextView filters also apply to setText, so a starting text longer than maxLength is cut
        // to its first 20 characters.
        nameEditText.setText(text)
        // Puts the caret after the last character of the starting text.
        nameEditText.setSelection(nameEditText.text.length)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The 500 ms delay defers focusing and the keyboard. Every focus gain posts another
            // message.
            focusHandler.sendEmptyMessageDelayed(0, 500)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog. This
     * property is initialised at construction, even though it is declared after its use.
     */
    private var focusHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            //使editview获取焦点
            nameEditText.setFocusable(true)
            nameEditText.setFocusableInTouchMode(true)
            nameEditText.requestFocus()
            //显示输入键盘
            val imm = nameEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(nameEditText, 0)
        }
    }

    /**
     * Despite the nullable parameter, onClick only calls this with non-empty text.
     */
    interface OnTextConfirmListener {
        fun onConfirm(s: String?)
    }
}
