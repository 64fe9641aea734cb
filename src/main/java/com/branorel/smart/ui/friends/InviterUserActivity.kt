/*
 * Lets the user invite a partner or a friend by a typed email or by a scanned QR code, sending the
 * request through LoverInviteVM and reacting to the result code it posts. onCreate reads the
 * invite type from the intent, and setupViews uses it to set the title and wire the scan button,
 * the email field and the invite button. Both the typed and the scanned path store the target in
 * email, show a loading dialog and call inviteLover or inviteFriend. The observer dismisses the
 * dialog and, on code 0, opens the result screen with that email and closes itself and the invite
 * list; other codes only show a toast.
 */
package com.branorel.smart.ui.friends

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.widget.doAfterTextChanged
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ActivityHelper
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityLoverInviterBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.friends.ext.setSingleClickListener
import com.branorel.smart.ui.friends.vm.LoverInviteVM
import com.branorel.smart.ui.friends.vm.PushViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InviterUserActivity : BaseActivity() {

    companion object {
        const val INVITE_TYPE_LOVER = 0
        const val INVITE_TYPE_FRIENDS = 1

        /**
         * Intent extra key for the invite type; the success path writes the same "invite_type"
         * literal when starting the result screen.
         */
        const val INVITE_TYPE = "invite_type"
        /**
         * realScan starts the scanner with this code, and onActivityResult only acts on OK results
         * that carry it.
         */
        const val REQUEST_CODE_SCAN = 0x01

        /** The scan button of the title bar: opens the QR code scanner. */
        @JvmStatic
        fun onScanClick(activity: InviterUserActivity, view: View) = activity.startScan()
    }

    private lateinit var binding : ActivityLoverInviterBinding

    /**
     * Holds INVITE_TYPE_LOVER or INVITE_TYPE_FRIENDS; each branch compares only against the lover
     * value, so any other number is treated as a friend invite.
     */
    private var mInviteType = 0
    private val mViewModel: LoverInviteVM by viewModel()
    private val pushViewModel: PushViewModel by viewModel()
    /**
     * Last account an invite was sent for; the observer reads it when building the result intent,
     * so the result screen shows the most recent target.
     */
    var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoverInviterBinding.inflate(layoutInflater)
        // A missing extra falls back to a lover invite.
        mInviteType = intent.getIntExtra(INVITE_TYPE, INVITE_TYPE_LOVER)

        setContentView(binding.root)
    }

    override fun isFullScreen() = false

    override fun setupViews() {
        super.setupViews()

        if (mInviteType == INVITE_TYPE_LOVER) {
            binding.titleBar.title.text = getString(R.string.friends_text_15)
        } else {
            binding.titleBar.title.text = getString(R.string.friends_text_32)
        }
        binding.titleBar.rightImage.run {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_scan_qr_code)
            setOnClickListener {
                startScan()
            }
        }
        observer()

        // Keeps the invite button enabled only while the field holds at least one character.
        binding.etContactEmail.doAfterTextChanged {
            binding.tvInvite.isEnabled = binding.etContactEmail.text.isNotEmpty()
        }

        binding.tvInvite.setSingleClickListener(2000L) {
            // The network check runs before any input checks, so an offline tap only shows a
            // toast.
            if (!NetWorkUtils.isNetworkAvailable(this)) {
                showToast(getString(R.string.qc_text_223))
                return@setSingleClickListener
            }
            doInvite()
        }
    }

    private fun doInvite() {
        email = binding.etContactEmail.text.toString()

        if (email.isEmpty()) {
            showToast(getString(R.string.friends_text_17))
            return
        }

        // Exact string comparison, so the same address in other letter case passes; the !! throws
        // if UserConfig has no instance.
        if (email == UserConfig.getInstance()!!.userEmail) {
            showToast(getString(R.string.friends_text_71))
            return
        }

        if (!Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$").matches(email)) {
            showToast(getString(R.string.qc_text_219))
            return
        }


        // Only the observer dismisses this dialog, which it does for every posted code.
        showLoadingDialog()
        if (mInviteType == INVITE_TYPE_LOVER) {
            mViewModel.inviteLover(email)
        } else {
            mViewModel.inviteFriend(email)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored without a message.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return
            if (requestCode == REQUEST_CODE_SCAN) {
                val result = data.getStringExtra("SCAN_RESULT")
                if (result == null || result.isEmpty()) {
                    showToast(getString(R.string.lover_text_37))
                    return
                }
                doScanInvite(result)
            }
        }
    }

    /**
     * A scanned account skips the empty and format checks that doInvite applies and is only
     * compared against the user's own email.
     */
    private fun doScanInvite(account: String) {
        email = account

        if (account == UserConfig.getInstance()!!.userEmail) {
            showToast(getString(R.string.friends_text_71))
            return
        }


        showLoadingDialog()
        if (mInviteType == INVITE_TYPE_LOVER) {
            mViewModel.inviteLover(account)
        } else {
            mViewModel.inviteFriend(account)
        }
    }

    private fun observer() {
        mViewModel.inviteSuccessLD.observe(this) {
            dismissLoadingDialog()
            when (it) {
                0 -> {
                    // The reminder is enabled only for lover invites.
                    if (mInviteType == INVITE_TYPE_LOVER) {
                        pushViewModel.enableLoverReminder()
                    }
                    val resultIntent = Intent(this, LoverInviterResultActivity::class.java)
                    resultIntent.putExtra("invite_account", email)
                    resultIntent.putExtra("invite_type", mInviteType)
                    startActivity(resultIntent)
                    // close the invite list screen along with this one
                    val finishClasses = arrayOf<Class<*>>(FriendsInviteListActivity::class.java)
                    // Finishes every open FriendsInviteListActivity so that going back from the
                    // result screen does not return to the invite list.
                    for (activity in ActivityHelper.activities) {
                        if (finishClasses.contains(activity.javaClass)) {
                            activity.finish()
                        }
                    }
                    finish()
                }
                70004 -> {
                    showToast(getString(R.string.lover_text_25))
                }
                70007 -> {
                    showToast(getString(R.string.lover_text_41))
                }
                70001 -> {
                    showToast(getString(R.string.lover_text_26))
                }
                10404 -> {
                    showToast(getString(R.string.qc_req_no_data))
                }
                // Both codes show the same message.
                50012, 70002 -> {
                    showToast(getString(R.string.qc_text_272))
                }
                70005 -> {
                    showToast(getString(R.string.qc_req_yet_await))
                }
                else -> {
                    showToast(getString(R.string.lover_text_27))
                }
            }
        }

    }

    /**
     * 启动下一个类
     */
    private fun realScan(cls: Class<*>) {
        //create the transitionActivity animation
        val options = ActivityOptionsCompat
            .makeCustomAnimation(this, R.anim.scan_in, R.anim.out)
        //start Activity
        startActivityForResult(Intent(this, cls), REQUEST_CODE_SCAN, options.toBundle())
    }

    /**
     * 跳转二维码扫描界面
     */
    private fun startScan() {
        realScan(QRCodeScanActivity::class.java)
    }

}
