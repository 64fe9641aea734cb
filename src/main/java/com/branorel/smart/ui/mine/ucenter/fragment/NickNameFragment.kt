/*
 * Lets the user pick an avatar from a bottom dialog and type a nickname. The copied avatar file
 * and the trimmed name go into FirstProfileActivity's view model, and Next moves to page 1.
 * Activity results are passed on to imagePicker, and pickCallback turns a picked URI into a cached
 * file that is shown in ivAvatar.
 */
package com.branorel.smart.ui.mine.ucenter.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.FragmentNickNameBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.base.imagepicker.ImagePicker
import com.branorel.smart.ui.mine.ucenter.FirstProfileActivity
import com.realsil.sdk.bbpro.profile2.AvatarPickClickListener
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * First page of the first profile setup: the avatar (album or camera, through
 * AvatarPickClickListener) and the nickname, which must not be blank.
 */
class NickNameFragment : BaseFragment() {

    lateinit var binding: FragmentNickNameBinding

    val imagePicker = ImagePicker()

    /** Copies the picked picture into the app's cache and shows it as the avatar. */
    val pickCallback = ImagePicker.Callback { uri ->
        val activity = activity as? FirstProfileActivity ?: return@Callback
        // Uses the same file name every time, so each new pick overwrites the earlier copy.
        val file = File(activity.cacheDir, "first_profile_avatar.jpg")
        // If openInputStream returns null, nothing is copied, but the file is still handed to the
        // view model and shown.
        activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        activity.viewModel.avatarFile = file
        // Clears the image first so the view reloads it, because the file URI is the same on every
        // pick.
        binding.ivAvatar.setImageURI(null)
        binding.ivAvatar.setImageURI(android.net.Uri.fromFile(file))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNickNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadDataOnce() {
        binding.ivAvatar.setOnClickListener {
            // The listeners below reach the dialog through this ref, which is filled as soon as
            // the dialog is built.
            val dialogRef = Ref.ObjectRef<BottomDialog>()
            val dialog = BottomDialog.Builder(requireActivity()).setContentLayout(R.layout.layout_dialog_photo).build()
            dialogRef.element = dialog
            dialog.contentView.findViewById<TextView>(R.id.tv_take_picture)!!.setOnClickListener(AvatarPickClickListener(this, dialogRef, 0))
            dialog.contentView.findViewById<TextView>(R.id.tv_take_photo)!!.setOnClickListener(AvatarPickClickListener(this, dialogRef, 1))
            // Cancel only dismisses the dialog; no picker starts.
            dialog.contentView.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dialog.dismiss() }
        }
        binding.btnNext.setOnClickListener {
            // The text is trimmed, so a name made only of spaces counts as empty and shows the
            // hint toast instead of moving on.
            val nickName = binding.etNickName.text.toString().trim()
            if (nickName.isEmpty()) {
                showToast(getString(R.string.nick_name_hint), 0)
                return@setOnClickListener
            }
            val activity = activity as FirstProfileActivity
            activity.viewModel.getUserEntity().nickName = nickName
            activity.showPage(1)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on to imagePicker.
        imagePicker.onActivityResult(requestCode, resultCode, data)
    }
}
