package com.branorel.smart.ui.mine.ucenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomHeightWeightDialog
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.dialog.bean.ListDataBean
import com.branorel.smart.databinding.ActivityUserProfileBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.imagepicker.ImagePicker
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.realsil.sdk.bbpro.profile.UserProfileClickListener
import com.realsil.sdk.bbpro.profile.UserProfileDialogCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.permission.base.IPermission
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * The signed-in user's profile: nickname, gender, height and weight, and the sign-out button.
 * The values are edited through the dialogs (UserProfileDialogCallback) and written to the
 * database and the server when the screen closes.
 */
class UserProfileActivity : BaseActivity() {

    lateinit var binding: ActivityUserProfileBinding

    val viewModel: UserProfileViewModel by viewModel()

    /** The profile being edited; the stored one once it is loaded. */
    var userInfo: UserEntity = UserEntity.defaultUserEntity

    /** Whether the height and weight dialogs show metric units. */
    var isMetricUnit: Boolean = UserConfig.instance!!.metricUnits

    /** The avatar's album and camera (the photo dialog of UserProfileClickListener). */
    val imagePicker = ImagePicker()

    /** Copies the picked picture into the app's cache, shows it and uploads it as the avatar. */
    val imagePickerCallback = ImagePicker.Callback { uri ->
        val file = File(cacheDir, "user_avatar.jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        binding.avatarImage.setImageURI(null)
        binding.avatarImage.setImageURI(Uri.fromFile(file))
        viewModel.upPhotoImage(file)
    }

    /** With the camera allowed, takes the avatar photo. */
    inner class CameraPermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
            if (allGranted) {
                imagePicker.callback = imagePickerCallback
                @Suppress("DEPRECATION")
                startActivityForResult(imagePicker.takePictureIntent(this@UserProfileActivity), ImagePicker.REQUEST_CAMERA)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_151)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.avatarImage.setOnClickListener(UserProfileClickListener(this, 0))
        binding.genderItem.setmOnLSettingItemClick { showGenderDialog() }
        binding.heightItem.setmOnLSettingItemClick { showHeightWeightDialog(2, userInfo.height.toInt()) }
        binding.weightItem.setmOnLSettingItemClick {
            showHeightWeightDialog(1, if (isMetricUnit) userInfo.weight.toInt() else userInfo.weightLbs)
        }
        binding.btnExit.setOnClickListener(UserProfileClickListener(this, 1))

        viewModel.profileLiveData.observe(this) {
            if (it is UserProfileViewModel.ProfileUI) {
                userInfo = it.entity
                refreshViews()
            }
        }
        viewModel.queryUserByUidUI()
    }

    fun getActivity(): Activity = this

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker.onActivityResult(requestCode, resultCode, data)
    }

    private fun showGenderDialog() {
        val dialog = BottomListDialog.Builder(this).build()
        dialog.initViews()
        dialog.setTitle(getString(R.string.qc_text_150))
        dialog.setItems(arrayListOf(
            ListDataBean(getString(R.string.qc_text_152), false),
            ListDataBean(getString(R.string.qc_text_153), false),
            ListDataBean(getString(R.string.qc_text_6666039), false),
        ))
        dialog.itemClickListener = UserProfileDialogCallback(this, 0)
        dialog.show()
    }

    /** mode 1: weight, 2: height (see UserProfileDialogCallback). */
    private fun showHeightWeightDialog(mode: Int, value: Int) {
        val dialog = BottomHeightWeightDialog.Builder(this).build()
        dialog.saveListener = UserProfileDialogCallback(this, mode)
        dialog.setSelectedValue(value, isMetricUnit)
    }

    /** Shows the profile being edited. */
    fun refreshViews() {
        binding.nickItem.setRightText(userInfo.nickName)
        binding.genderItem.setRightText(
            getString(
                when (userInfo.gender) {
                    1 -> R.string.qc_text_152
                    2 -> R.string.qc_text_153
                    else -> R.string.qc_text_6666039
                }
            )
        )
        binding.heightItem.setRightText("${userInfo.height.toInt()}cm")
        binding.weightItem.setRightText(
            if (isMetricUnit) "${userInfo.weight.toInt()}kg" else "${userInfo.weightLbs}lbs"
        )
    }

    override fun finish() {
        // Signed out (the exit dialog) means there is no account to write the profile to.
        if (UserConfig.instance!!.loginStatus) {
            val entity = userInfo
            viewModel.saveUserEntity(entity)
            viewModel.updateUserProfile(entity)
        }
        super.finish()
    }
}
