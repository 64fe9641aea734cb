/*
 * Shows a full-width sheet with a transparent window background. The sheet lists every
 * FastLanguageType as a checkable row, with a search box that filters rows by display name and a
 * close-translation button. All settings arrive through the arguments Bundle written by
 * Builder.build and are read in onCreate, before onCreateDialog and onCreateView use them.
 * onCreateView builds the rows from createLanguageList and marks the preselected one. It then
 * wires the item click, the close button and a text watcher, each of which rebuilds or re-marks
 * the adapter's rows. A pick is reported to both onSelectListener and lambdaHolder, and the close
 * button reports null and then dismisses.
 */
package com.branorel.smart.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.PopupSelectLanguageMeetingBinding
import com.branorel.smart.ui.mt.SelectFastFileLanguageAdapter
import com.branorel.smart.ui.mt.model.FastLanguageType
import com.branorel.smart.ui.mt.model.SelectFastFileLanguageModel

class SelectFastFileLanguageDialog : DialogFragment() {

    private var title: String? = null
    private var confirmMsg: String? = null
    private var cancelMsg: String? = null
    private var cancelable: Boolean = true
    private var cancelableOutside: Boolean = true
    /**
     * Compared with each row's language.code to decide which row starts checked; it falls back to
     * an empty string when the arguments carry no value.
     */
    private var defaultSelectCode: String = ""
    /**
     * When false, the close-translation button and hint stay hidden and the opening check follows
     * only defaultSelectCode; Builder.build always stores false here.
     */
    private var showCloseLanguage: Boolean = false
    private lateinit var binding: PopupSelectLanguageMeetingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
        arguments?.apply {
            defaultSelectCode = getString(KEY_DEFAULT_SELECT, "")
            title = getString(KEY_TITLE)
            confirmMsg = getString(KEY_CONFIRM_MSG)
            cancelMsg = getString(KEY_CANCEL_MSG)
            cancelable = getBoolean(KEY_CANCELABLE, true)
            cancelableOutside = getBoolean(KEY_CANCELABLE_OUTSIDE, true)
            showCloseLanguage = getBoolean(KEY_SHOW_CLOSE_LANGUAGE)
        }
        // The fragment-level flag governs back-press dismissal; onCreateDialog applies it again to
        // the dialog, with outside touches controlled separately by cancelableOutside.
        isCancelable = cancelable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelableOutside)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the window background so only the layout's own drawable shows around the sheet.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)

        binding = PopupSelectLanguageMeetingBinding.inflate(inflater, container)

        binding.title.text = title

        val adapter = SelectFastFileLanguageAdapter(R.layout.item_select_language, null)
        binding.languageList.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        // Uses fresh models on every call, so flags set here never carry over into the lists the
        // search watcher builds later.
        val list = createLanguageList()
        // With the close option shown and translation closed in UserConfig, no row is marked and
        // the flags stay as created; otherwise only rows whose code equals defaultSelectCode are
        // checked. UserConfig.instance must be set here, or the !! throws NullPointerException.
        list.forEach {
            if (showCloseLanguage) {
                if (!UserConfig.instance!!.meetingIsCloseTranslate) {
                    it.checked = defaultSelectCode == it.language.code
                }
            } else {
                it.checked = defaultSelectCode == it.language.code
            }
        }
        adapter.setList(list)
        // checkedIcon marks the close-translation choice as current; it stays hidden while
        // translation is open.
        if (UserConfig.instance!!.meetingIsCloseTranslate) {
            binding.checkedIcon.visibility = View.VISIBLE
        }
        binding.closeTranslate.apply {
            visibility = if (showCloseLanguage) View.VISIBLE else View.GONE
        }
        binding.selectHint.apply {
            visibility = if (showCloseLanguage) View.VISIBLE else View.GONE
        }

        // Re-marks the adapter's current rows, whether filtered or full, so only the tapped
        // position is checked; for example, tapping position 2 of 4 filtered rows leaves just that
        // row checked. It then hides the close mark and reports the row, and the dialog stays
        // open.
        adapter.setOnItemClickListener { adapter1, view, position ->
            val list2 = adapter.data
            list2.forEachIndexed { index, model ->
                model.checked = position == index
            }
            adapter.setList(list2)
            binding.checkedIcon.visibility = View.GONE
            onSelectListener?.invoke(adapter.getItem(position))
            lambdaHolder?.invoke(view, adapter.getItem(position).language, false)
        }
        // Reports no language with closed = true and then dismisses; item taps, by contrast, never
        // dismiss.
        binding.closeTranslate.setOnClickListener {
            onSelectListener?.invoke(null)
            lambdaHolder?.invoke(it, null, true)
            dismiss()
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Rebuilds from a fresh full list on every edit instead of filtering the current rows,
            // so checks from earlier taps are replaced.
            override fun afterTextChanged(s: Editable?) {
                val searchKeyword = binding.searchInput.text.toString()
                if (searchKeyword.isNotEmpty()) {
                    val list = arrayListOf<SelectFastFileLanguageModel>()
                    createLanguageList().forEach { model ->
                        if (model.language.displayName.contains(searchKeyword, true) == true) {
                            // While filtering, checked follows UserConfig.translateTo or
                            // translateFrom rather than defaultSelectCode.
                            if (showCloseLanguage) {
                                model.checked = model.language.code == UserConfig.instance!!.translateTo
                            } else {
                                model.checked = model.language.code == UserConfig.instance!!.translateFrom
                            }
                            list.add(model)
                        }
                    }
                    adapter.setList(list)
                } else {
                    // Empty text restores the full list using the same check rule as on open.
                    adapter.setList(createLanguageList().onEach {
                        if (!showCloseLanguage || !UserConfig.instance!!.meetingIsCloseTranslate) {
                            it.checked = defaultSelectCode == it.language.code
                        }
                    })
                }
            }
        })

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists; MATCH_PARENT width and WRAP_CONTENT height make the
        // sheet span the screen and fit its rows.
        dialog?.window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Set through onSelectListener(); it receives the tapped model, or null from the close button.
     * It lives only in this instance, not in the arguments.
     */
    private var onSelectListener: ((SelectFastFileLanguageModel?) -> Unit)? = null

    fun onSelectListener(block: ((SelectFastFileLanguageModel?) -> Unit)) {
        onSelectListener = block
    }

    /** The caller's listener: (tapped view, language picked or null when translation is closed, closed). */
    var lambdaHolder: ((View, FastLanguageType?, Boolean) -> Unit)? = null

    companion object {
        private const val KEY_DEFAULT_SELECT = "dialog_default_select_code"
        private const val KEY_TITLE = "dialog_title"
        private const val KEY_CONFIRM_MSG = "dialog_confirm_msg"
        private const val KEY_CANCEL_MSG = "dialog_cancel_msg"
        private const val KEY_CANCELABLE = "dialog_cancelable"
        private const val KEY_CANCELABLE_OUTSIDE = "dialog_cancelable_outside"
        private const val KEY_SHOW_CLOSE_LANGUAGE = "dialog_show_close_language"

        /**
         * Creates one new model per FastLanguageType entry, in declaration order, and returns a
         * new list on each call.
         */
        fun createLanguageList(): java.util.ArrayList<SelectFastFileLanguageModel> {
            val list = arrayListOf<SelectFastFileLanguageModel>()
            FastLanguageType.entries.forEach {
                list.add(SelectFastFileLanguageModel(language = it))
            }
            return list
        }
    }

    /**
     * Only the default code and title can be set; every other key read in onCreate takes its
     * fallback value.
     */
    class Builder {
        private var defaultSelectCode: String? = null
        private var title: String? = null

        fun defaultSelect(defaultSelectCode: String?): Builder {
            this.defaultSelectCode = defaultSelectCode
            return this
        }

        fun title(title: String?): Builder {
            this.title = title
            return this
        }

        fun build(): SelectFastFileLanguageDialog {
            return SelectFastFileLanguageDialog().apply {
                arguments = Bundle().apply {
                    // A null value skips the key entirely, so onCreate falls back to its default.
                    this@Builder.defaultSelectCode?.let {
                        putString(KEY_DEFAULT_SELECT, it)
                    }
                    this@Builder.title?.let {
                        putString(KEY_TITLE, it)
                    }
                    putBoolean(KEY_SHOW_CLOSE_LANGUAGE, false)
                }
            }
        }
    }
}
