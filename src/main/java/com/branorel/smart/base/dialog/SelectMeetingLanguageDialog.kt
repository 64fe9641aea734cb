/*
 * Shows a full-width language sheet listing every QLanguageType as a checkable row, with a search
 * filter and, for the target side, a close-translation button. Settings travel in the arguments
 * Bundle from Builder.build and are read in onCreate before the dialog and its views are created.
 * The companion's show builds the source or target variant, shows it and attaches the caller's
 * listener. In the view, a tap checks one row and hides checkedIcon, and the search watcher
 * consults that icon to decide whether any target row may be checked. Item taps report to
 * onSelectListener and lambdaHolder without closing; the close button reports null and dismisses.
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.PopupSelectLanguageMeetingBinding
import com.branorel.smart.ui.mt.SelectLanguageAdapter
import com.branorel.smart.ui.mt.model.QLanguageType
import com.branorel.smart.ui.mt.model.SelectLanguageModel

/**
 *@Description: 语言选择对话框
 */
class SelectMeetingLanguageDialog : DialogFragment() {

    private var title: String? = null
    private var confirmMsg: String? = null
    private var cancelMsg: String? = null
    private var cancelable: Boolean = true
    private var cancelableOutside: Boolean = true
    private var defaultSelectCode: String = ""
    /**
     * Public and mutable, but onCreate overwrites it from the arguments, so a value assigned
     * before creation is replaced.
     */
    var showCloseLanguage: Boolean = false
    private lateinit var binding: PopupSelectLanguageMeetingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Customer_Dialog)
        arguments?.apply {
            // Falls back to an empty string when the arguments carry no default code.
            defaultSelectCode = getString(KEY_DEFAULT_SELECT, "")
            title = getString(KEY_TITLE)
            confirmMsg = getString(KEY_CONFIRM_MSG)
            cancelMsg = getString(KEY_CANCEL_MSG)
            cancelable = getBoolean(KEY_CANCELABLE, true)
            cancelableOutside = getBoolean(KEY_CANCELABLE_OUTSIDE, true)
            showCloseLanguage = getBoolean(KEY_SHOW_CLOSE_LANGUAGE)
        }
        // The fragment-level flag governs back-press dismissal; onCreateDialog applies it again to
        // the dialog, with outside touches controlled by cancelableOutside.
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
        // Clears the window background so only the layout's own drawable shows.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)

        // Passing false leaves attaching the root to the DialogFragment; the view is returned
        // below.
        binding = PopupSelectLanguageMeetingBinding.inflate(inflater, container, false)

        binding.title.text = title

        val adapter = SelectLanguageAdapter(R.layout.item_select_language, null)
        binding.languageList.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // With the close option shown and translation closed, no row is marked; otherwise only
        // rows whose code equals defaultSelectCode are checked. UserConfig.instance must be set,
        // or the !! throws.
        val list = createLanguageList()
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
        // The visible icon stands for the close-translation choice and also gates target checks in
        // the search watcher.
        if (UserConfig.instance!!.meetingIsCloseTranslate) {
            binding.checkedIcon.visibility = View.VISIBLE
        }
        binding.closeTranslate.apply {
            visibility = if (showCloseLanguage) View.VISIBLE else View.GONE
        }
        binding.selectHint.apply {
            visibility = if (showCloseLanguage) View.VISIBLE else View.GONE
        }
        // Re-marks the adapter's current rows so only the tapped position is checked, then hides
        // checkedIcon and reports the row. From then on, search results may check the translateTo
        // row again, and the dialog stays open.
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
        // Reports no language with closed = true and dismisses; this is the only path here that
        // closes the sheet itself.
        binding.closeTranslate.setOnClickListener {
            onSelectListener?.invoke(null)
            lambdaHolder?.invoke(it, null, true)
            dismiss()
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // Rebuilds from a fresh full list on each edit, so any check from an earlier tap is
            // replaced by the UserConfig-based rule.
            override fun afterTextChanged(editable: Editable?) {
                val searchKeyword = binding.searchInput.text.toString()
                if (searchKeyword.isNotEmpty()) {
                    val list = arrayListOf<SelectLanguageModel>()
                    createLanguageList().forEach { model ->
                        if (model.language.displayName.contains(searchKeyword, true) == true) {
                            if (showCloseLanguage) {
                                // In target mode, no row is checked while checkedIcon is visible,
                                // that is, while translation is closed and no row has been tapped
                                // since opening; otherwise the row equal to UserConfig.translateTo
                                // is checked.
                                model.checked = binding.checkedIcon.visibility != View.VISIBLE && model.language.code == UserConfig.instance!!.translateTo
                            } else {
                                model.checked = model.language.code == UserConfig.instance!!.translateFrom
                            }
                            list.add(model)
                        }
                    }
                    adapter.setList(list)
                } else {
                    // Empty text rebuilds the full list, checked from UserConfig and checkedIcon
                    // rather than from defaultSelectCode as on open.
                    val list = createLanguageList()
                    list.forEach { model ->
                        if (showCloseLanguage) {
                            model.checked = binding.checkedIcon.visibility != View.VISIBLE && model.language.code == UserConfig.instance!!.translateTo
                        } else {
                            model.checked = model.language.code == UserConfig.instance!!.translateFrom
                        }
                    }
                    adapter.setList(list)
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
        dialog?.window?.let {
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Set through onSelectListener(); it receives the tapped model or null. Like lambdaHolder, it
     * lives only in this instance.
     */
    private var onSelectListener: ((SelectLanguageModel?) -> Unit)? = null

    fun onSelectListener(block: ((SelectLanguageModel?) -> Unit)) {
        onSelectListener = block
    }

    /** The caller's listener: (tapped view, language picked or null when translation is closed, closed). */
    var lambdaHolder: ((View, QLanguageType?, Boolean) -> Unit)? = null

    companion object {
        private const val KEY_DEFAULT_SELECT = "dialog_default_select_code"
        private const val KEY_TITLE = "dialog_title"
        private const val KEY_CONFIRM_MSG = "dialog_confirm_msg"
        private const val KEY_CANCEL_MSG = "dialog_cancel_msg"
        private const val KEY_CANCELABLE = "dialog_cancelable"
        private const val KEY_CANCELABLE_OUTSIDE = "dialog_cancelable_outside"
        private const val KEY_SHOW_CLOSE_LANGUAGE = "dialog_show_close_language"

        /**
         * Picks the meeting's source language ([isSrc]) or its target (which may also close
         * translation), preselecting the kept one, as the meeting language sheet opens it.
         */
        fun show(isSrc: Boolean, activity: FragmentActivity, listener: (View, QLanguageType?, Boolean) -> Unit) {
            // The title, preselected code and close option all follow isSrc: the source side uses
            // meeting_3 and translateFrom without the close button, and the target side uses
            // meeting_4 and translateTo with it.
            val dialog = Builder().title(activity.getString(if (isSrc) R.string.meeting_3 else R.string.meeting_4))
                .defaultSelect(if (isSrc) UserConfig.getInstance().translateFrom else UserConfig.getInstance().translateTo)
                .showCloseLanguage(!isSrc).build()
            // Separate tags keep the source and target variants apart in the fragment manager.
            dialog.show(activity.supportFragmentManager, if (isSrc) "showSelectLanguageDialog" else "showSelectLanguageDstDialog")
            // Assigned on the instance rather than in the arguments, so it is not restored if the
            // fragment is recreated.
            dialog.lambdaHolder = listener
        }

        /**
         * Creates one new model per QLanguageType entry, in declaration order, and returns a new
         * list on each call.
         */
        fun createLanguageList(): java.util.ArrayList<SelectLanguageModel> {
            val list = arrayListOf<SelectLanguageModel>()
            QLanguageType.entries.forEach {
                list.add(SelectLanguageModel(language = it))
            }
            return list
        }
    }

    /**
     * Sets the default code, title and close option; other keys read in onCreate take their
     * fallback values.
     */
    class Builder {
        private var defaultSelectCode: String? = null
        private var title: String? = null
        private var showCloseLanguage: Boolean = false

        fun defaultSelect(defaultSelectCode: String?): Builder {
            this.defaultSelectCode = defaultSelectCode
            return this
        }

        fun title(title: String?): Builder {
            this.title = title
            return this
        }

        fun showCloseLanguage(showCloseLanguage: Boolean): Builder {
            this.showCloseLanguage = showCloseLanguage
            return this
        }

        fun build(): SelectMeetingLanguageDialog {
            return SelectMeetingLanguageDialog().apply {
                arguments = Bundle().apply {
                    // A null value omits the key, so onCreate falls back to an empty code.
                    this@Builder.defaultSelectCode?.let {
                        putString(KEY_DEFAULT_SELECT, it)
                    }
                    this@Builder.title?.let {
                        putString(KEY_TITLE, it)
                    }
                    // Always written, so the dialog never relies on getBoolean's false default for
                    // this key.
                    putBoolean(KEY_SHOW_CLOSE_LANGUAGE, this@Builder.showCloseLanguage)
                }
            }
        }
    }
}
