/*
 * Shows a bottom-sheet dialog for choosing source and destination languages and editing a title.
 * onCreate reads optional arguments, then onCreateView fills both language rows from UserConfig
 * and hands every control to external click listeners, each given this fragment and an integer
 * code. Picks reach UserConfig through the listener classes, and resolveLanguageName turns stored
 * codes back into display names.
 */
package com.branorel.smart.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.DialogFileLanguageSelectBinding
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.mt.model.FastLanguageType
import com.branorel.smart.ui.mt.model.QLanguageType
import com.realsil.sdk.bbpro.dialoglisteners.FileHomeLanguageDialogClickListener
import skin.support.content.res.SkinCompatResources

class FileHomeLanguageDialog : BottomSheetDialogFragment() {

    lateinit var binding: DialogFileLanguageSelectBinding

    /**
     * Set from the show_save_icon argument; when false, onCreateView hides the close icon and
     * reuses the confirm icon as a close glyph.
     */
    private var showSaveIcon = true

    private var dialogTitle: String? = null

    var audioFile: AudioFileEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Customer_Dialog)
        // Arguments are optional; without them the title stays null and showSaveIcon keeps its
        // true default.
        val bundle = arguments
        if (bundle != null) {
            val position = bundle.getInt("default_index")
            dialogTitle = bundle.getString("dialog_title")
            val isLight = bundle.getBoolean("is_light")
            showSaveIcon = bundle.getBoolean("show_save_icon", true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window background is cleared so that only the dialogView background set further down
        // is drawn.
        val window = getDialog()?.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        val view = inflater.inflate(R.layout.dialog_file_language_select, container, false)
        binding = DialogFileLanguageSelectBinding.bind(view)
        val tvSrc = binding.tvSrc
        // Resolving the source can also rewrite translateFromFastFile, so the stored code is
        // normalised each time the view is built.
        tvSrc.text = resolveLanguageName(UserConfig.getInstance()!!.translateFromFastFile, true)
        val tvDst = binding.tvDst
        // When translation is switched off the row shows the meeting_17 text instead of a
        // language, matching what DstLanguageSelectListener writes.
        tvDst.text = if (UserConfig.getInstance()!!.meetingIsCloseTranslate) {
            getString(R.string.meeting_17)
        } else {
            resolveLanguageName(UserConfig.getInstance()!!.translateTo, false)
        }
        val etTitle = binding.etTitle
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The clear icon shows only while the title has text, e.g. typing one letter shows it
            // and deleting that letter hides it again.
            override fun afterTextChanged(s: Editable?) {
                val content = binding.etTitle.text.toString()
                binding.ivCleanContent.isVisible = content.isNotEmpty()
            }
        })
        val ivClear = binding.ivCleanContent
        ivClear.setOnClickListener(com.realsil.sdk.bbpro.click2.ClickDispatcher(binding, 6))
        val clSrc = binding.clsSrc
        // The source row is wired with code 1 and the destination row with code 0.
        clSrc.setOnClickListener(FileLanguageSelectClickListener(this, 1))
        val clDst = binding.clsDst
        clDst.setOnClickListener(FileLanguageSelectClickListener(this, 0))
        val ivClose = binding.ivClose
        ivClose.setOnClickListener(FileHomeLanguageDialogClickListener(this, 0))
        val tvConfirm = binding.tvConfirm
        tvConfirm.setOnClickListener(FileHomeLanguageDialogClickListener(this, 1))
        val dialogTitle = dialogTitle
        val tvTitle = binding.tvTitle
        tvTitle.text = dialogTitle
        val ivConfirm = binding.ivConfirm
        ivConfirm.setOnClickListener(FileHomeLanguageDialogClickListener(this, 2))
        val tvCancel = binding.tvCancel
        tvCancel.setOnClickListener(FileHomeLanguageDialogClickListener(this, 3))
        binding.dialogView.setBackgroundResource(R.drawable.main_dialog_bg)
        ivClose.setImageResource(R.mipmap.ic_dialog_close_white)
        ivConfirm.setImageResource(R.mipmap.ic_dialog_confirm_white)
        tvTitle.setTextColor(SkinCompatResources.b(requireContext(), R.color.heart_common_1))
        if (showSaveIcon) {
            ivClose.isVisible = true
            ivConfirm.isVisible = true
        } else {
            ivClose.isVisible = false
            ivConfirm.isVisible = true
            // Must come after the earlier setImageResource on ivConfirm, or the confirm glyph
            // would remain.
            ivConfirm.setImageResource(R.mipmap.ic_dialog_close_white)
        }
        return binding.getRoot()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    class Builder {
        var title: String? = null
        var isLight: Boolean = false
        var showSaveIcon: Boolean = true
    }

    companion object {
        /**
         * Scans every entry without stopping, so if two entries share a code the later name wins.
         * For the source it matches QLanguageType and stores the matched code in
         * translateFromFastFile; a null or unknown code falls back to FastLanguageType.English_US,
         * whose code is stored instead. For the destination it matches FastLanguageType and
         * returns an empty string when nothing matches.
         */
        @JvmStatic
        fun resolveLanguageName(code: String?, isFileSrc: Boolean): String {
            var langName = ""
            if (isFileSrc) {
                QLanguageType.entries.forEach {
                    if (it.code == code) {
                        langName = it.displayName
                        UserConfig.getInstance()!!.translateFromFastFile = it.code
                    }
                }
            } else {
                FastLanguageType.entries.forEach {
                    if (it.code == code) {
                        langName = it.displayName
                    }
                }
            }
            if (langName.isEmpty() && isFileSrc) {
                langName = FastLanguageType.English_US.displayName
                UserConfig.getInstance()!!.translateFromFastFile = FastLanguageType.English_US.code
            }
            return langName
        }
    }
}
