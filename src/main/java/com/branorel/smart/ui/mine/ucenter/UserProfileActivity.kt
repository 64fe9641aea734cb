package com.branorel.smart.ui.mine.ucenter

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomHeightWeightDialog
import com.branorel.smart.base.dialog.BottomListDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.dialog.bean.ListDataBean
import com.branorel.smart.databinding.ActivityUserProfileBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.realsil.sdk.bbpro.profile.UserProfileClickListener
import com.realsil.sdk.bbpro.profile.UserProfileDialogCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_151)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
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
