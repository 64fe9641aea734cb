/*
 * Shows a couple's space screen in one of two layouts: a paired view with the partner's latest
 * health figures, love-level progress, days together and certificate number, or an unpaired view
 * with an invite prompt. onCreate reads the intent extras, parses the partner model from JSON,
 * seeds the view model's start time and preview, and picks the first layout. setupViews registers
 * the LiveData observers and click handlers, and those observers redraw the screen each time the
 * view model posts data. A scheduler started in onResume and cancelled in onPause reloads the
 * space info, and a RefreshLoverSpaceEvent reloads it too. Every navigation goes through openPage,
 * which turns key/value pairs into typed intent extras.
 */
package com.branorel.smart.ui.friends

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.elvishew.xlog.XLog
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.MuslimNotificationDialog
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.HomeFriendsRefreshEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ActivityHelper
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.utils.fromJson
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.base.view.toast
import com.branorel.smart.databinding.ActivityLoverSpaceBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.ext.toDisplayName
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.friends.event.LifeEventBus
import com.branorel.smart.ui.friends.event.RefreshLoverSpaceEvent
import com.branorel.smart.ui.friends.ext.setSingleClickListener
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import com.branorel.smart.ui.friends.model.validUidOrNull
import com.branorel.smart.ui.friends.util.getDaysDifference
import com.branorel.smart.ui.friends.util.getLoveLevelIcon
import com.branorel.smart.ui.friends.util.getLoveLevelIconUn
import com.branorel.smart.ui.friends.util.getStartLoversLevelModel
import com.branorel.smart.ui.friends.vm.LoverSpaceVM
import com.branorel.smart.ui.friends.vm.PushViewModel
import com.branorel.smart.ui.home.healthy.bean.LastLoverSpaceItem
import com.branorel.smart.ui.home.healthy.bean.SleepData
import com.branorel.smart.ui.home.healthy.sync.FriendsHealthPageUploadScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

class LoverSpaceActivity : BaseActivity()  {
    lateinit var binding: ActivityLoverSpaceBinding
    private val mViewModel by viewModel<LoverSpaceVM>()
    val pushViewModel by viewModel<PushViewModel>()
    /**
     * Partner model parsed from the "lover_data" extra; null when the extra is missing or empty,
     * when parsing returns null, or when validUidOrNull returns null.
     */
    var loverSpaceData: LoverSpaceModel? = null
    var mineName: String = ""
    /**
     * Comes from the "has_lover" extra and only sets the first layout; later hasLoverLD emissions
     * replace it.
     */
    var hasLover: Boolean = false
    var loverUid: String = ""

    /**
     * Created lazily on the first onResume or onPause access and bound to lifecycleScope, so its
     * work also ends with the activity.
     */
    private val friendsHealthUploadScheduler by lazy {
        FriendsHealthPageUploadScheduler(lifecycleScope)
    }

    @SuppressLint("StringFormatMatches")
    private fun observer() {
        // A null day record keeps the health card visible but resets all five fields to
        // placeholders.
        mViewModel.loverTodayLD.observe(this) {
            binding.clsLoverHealth.visibility = View.VISIBLE
            if (it == null) {
                binding.tvHealthDate.text = "--"
                binding.tvStepValue.text = "--"
                binding.tvSleepHour.text = "--H--M"
                binding.tvHeartValue.text = "--"
                binding.tvBloodOxygenValue.text = "--%"
                return@observe
            }
            // A date of 0 counts as "no record" and shows "--" instead of a formatted date.
            val displayDate =
                if (it.date == 0L) "--" else DisplayDateFormatter.formatDate(DateUtil(it.date, false), null)
            binding.tvHealthDate.text = displayDate
            binding.tvStepValue.text = if (it.step == 0) "--" else it.step.toString()
            // Sleep is stored as a JSON string, and its min field is the total sleep in minutes.
            val fd = if (it.sleep.isNullOrEmpty()) null else it.sleep!!.fromJson<SleepData>()
            if (null != fd && fd.min > 0) {
                // For example, min = 450 gives h = 7 and m = 30, so the text is "7H30M".
                val h = fd.min / 60
                val m = fd.min % 60
                binding.tvSleepHour.text = "${h}H${m}M"
            } else {
                binding.tvSleepHour.text = "--H--M"
            }

            XLog.tag("FriendTest").d("lastData.heartRate:" + it.heartRate)

            // A value of zero for heart rate or blood oxygen is shown as missing, not as 0.
            binding.tvHeartValue.text = if (it.heartRate == 0) "--" else it.heartRate.toString()
            binding.tvBloodOxygenValue.text = if (it.bloodOxygen == 0) "--" else "${it.bloodOxygen}%"
        }

        mViewModel.loverSpaceLD.observe(this) { model ->
            val nick = model?.nick
            val email = model?.email
            val first = getString(R.string.lover_text_17)
            val showName = if (nick.isNullOrEmpty()) {
                email.toDisplayName()
            } else nick
            // The step count is read from loverTodayLD at the moment this observer fires, and it
            // falls back to "0" if no day record is there yet; a later loverTodayLD emission does
            // not rewrite this sentence.
            val step = mViewModel.loverTodayLD.value?.step?.toString() ?: "0"
            val tip = String.format(first, showName,step)
            binding.tvLoverToday.text = tip

            // The level comes from the view model's loveStartTime, which onCreate seeds from the
            // intent model, and not from the togetherDate of this emission.
            val loveStartTime = mViewModel.loveStartTime
            val levelModel = getStartLoversLevelModel(loveStartTime)

            val levelRes = getLoveLevelIcon(levelModel.level)
            binding.ivLevelLast.setImageResource(levelRes)
            // Clamped so an out-of-range value such as 130 fills the bar to 100, and -5 shows 0.
            val progress = levelModel.progress.coerceIn(0, 100)
            binding.pbProgress.setProgress(progress)

            // The next level is always shown with the "un" icon variant for level + 1.
            val nextLevelIcon =
                getLoveLevelIconUn(levelModel.level + 1)
            binding.ivLevelNext.setImageResource(nextLevelIcon)

            // From here on the model must be non-null: the name sentence above tolerates null, but
            // the !! here throws on a null emission.
            val togetherDate = model!!.togetherDate
            val days = togetherDate.getDaysDifference()
            val daysString = getString(R.string.friends_text_27)
            val daysContent = String.format(daysString, days.toString())

            // Highlight the day count inside the sentence
            val daysSpannableString = SpannableString(daysContent)
            // The span range is found by searching the formatted sentence for the day number's
            // digits, and it takes the first match; for a sentence "Day 12", fromIndex is 4 and
            // toIndex is 6.
            val fromIndex = daysContent.indexOf(days.toString())
            val toIndex = fromIndex + days.toString().length
            daysSpannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.color_lovers_1
                    )
                ),
                fromIndex,
                toIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The same character range is also enlarged to 1.44 times the text size, on top of the
            // colour span.
            daysSpannableString.setSpan(
                RelativeSizeSpan(1.44f),
                fromIndex,
                toIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvLoverDays.text = daysSpannableString

            // Same name rule as the header sentence: the email's display name replaces a null or
            // empty nick.
            val nickName2 =
                if (model.nick.isNullOrEmpty()) model.email.toDisplayName() else model.nick
            binding.tvHer.text = nickName2

            val nickName3 =
                if (model.nick.isNullOrEmpty()) model.email.toDisplayName() else model.nick
            binding.tvLoveName.text = nickName3
            binding.tvLoverCertificate.text =
                String.format(getString(R.string.friends_text_28), model.certificateNum.toString())
        }

        // A blank nickname falls back to the logged-in user's stored email; the !! requires a
        // non-null user emission.
        mViewModel.userLD.observe(this) {
            val showName = if (it!!.nickName.isEmpty()) {
                UserConfig.instance!!.userEmail.toDisplayName()
            } else it.nickName
            binding.tvMe.text = showName
        }
        // Emitted when no local user record exists, so the stored email is the only name source.
        mViewModel.userEmptyLD.observe(this) {
            val showName = UserConfig.instance!!.userEmail.toDisplayName()
            binding.tvMe.text = showName
        }

        mViewModel.hasLoverLD.observe(this) {
            XLog.tag("LoverSpaceTest").d("hasLoverLD.observe:$it")
            // Only an explicit false clears the cached home item and asks the home friends list to
            // refresh; a null value still selects the unpaired layout below but leaves the cache
            // as it is.
            if (it == false){
                LastLoverSpaceItem.loverSpace = null
                EventBus.getDefault().post(HomeFriendsRefreshEvent())
            }
            showLoverView(it == true)
        }
    }


    /**
     * The saved state is applied before the listener is attached, so this first setChecked does
     * not reach onLoverReminderChecked.
     */
    private fun setupLoverReminder() {
        binding.clsLoverNotification.visibility = View.VISIBLE
        binding.tvNotificationHint.visibility = View.VISIBLE

        val userConfig = UserConfig.instance!!
        val isEnabled = userConfig.loverRemindOpen

        binding.rightswitch.isChecked = isEnabled
        binding.rightswitch.setOnCheckedChangeListener { button, isChecked ->
            onLoverReminderChecked(this, button, isChecked)
        }
    }

    companion object {
        /** The lover reminder switch (also ToggleSwitchListener branch 13). */
        @JvmStatic
        fun onLoverReminderChecked(activity: LoverSpaceActivity, button: CompoundButton, isChecked: Boolean) {
            with(activity) {
            // Only react to changes made by the user
            if (button.isPressed) {
                // Without a network the change is not saved, and the switch is set back to its
                // previous position.
                if (!NetWorkUtils.isNetworkAvailable(this)) {
                    toast(getString(R.string.qc_text_223), 0)
                    binding.rightswitch.isChecked = !isChecked
                    return
                }
                // The preference is saved before upPushCid so that getRemindState reflects the new
                // switch value when it is sent.
                val config = UserConfig.instance!!
                config.loverRemindOpen = isChecked
                config.save()
                binding.rightswitch.isChecked = isChecked
                pushViewModel.upPushCid(config.pushCid, config.getRemindState())
                // The explanation dialog appears only when the reminder is turned on, never when
                // it is turned off.
                if (isChecked) {
                    showCmdRemindDialog(
                        getString(R.string.qc_muslim_59),
                        getString(R.string.qc_muslim_58)
                    )
                }
            }
            }
        }
    }

    /**
     * Passes my display name and the partner model as JSON; the JSON is an empty string when no
     * model has been loaded yet.
     */
    private fun openDeleteLoverPage(it: View) {
        val mineName = if ((mViewModel.userLD.value as UserEntity?)?.nickName.isNullOrEmpty()) {
            UserConfig.instance!!.userEmail.toDisplayName()
        } else {
            (mViewModel.userLD.value as UserEntity?)?.nickName ?: ""
        }
        val dataJson = (mViewModel.loverSpaceLD.value as LoverSpaceModel?)?.toJson() ?: ""
        openPage(
            DeleteLoverActivity::class.java,
            "mine_name" to mineName,
            "lover_data" to dataJson
        )
    }

    private fun openStepListPage(it: View) {
        // Does nothing until loverSpaceLD holds a model.
        val model = (mViewModel.loverSpaceLD.value as LoverSpaceModel?) ?: return
        val showName = if (model.nick.isNullOrEmpty()) {
            model.email.toDisplayName()
        } else model.nick ?: ""

        openPage(
            LoverStepListActivity::class.java,
            "user_id" to model.uid,
            "nick_name" to showName
        )
    }

    /**
     * Passes the day count computed from loveStartTime, and openPage stores it as whatever boxed
     * type the function returns.
     */
    private fun openCertificatePage(it: View) {
        openPage(
            LoverCertificateListActivity::class.java,
            "together_days" to mViewModel.loveStartTime.getDaysDifference(),
        )
    }

    private fun openInviterPage(it: View) {
        openPage(InviterUserActivity::class.java)
    }

    private fun openInviteListPage(it: View) {
        openPage(LoverInviteListActivity::class.java)
    }

    /**
     * Does nothing without a model; unlike the other pages, this one falls back to the raw email
     * and not to its display name.
     */
    private fun openLoverHealthPage() {
        val model = (mViewModel.loverSpaceLD.value as LoverSpaceModel?) ?: return
        val showName = if (model.nick.isNullOrEmpty()) {
            model.email ?: ""
        } else model.nick ?: ""
        openPage(
            LoverHealthActivity::class.java,
            "user_id" to (mViewModel.loverSpaceLD.value as LoverSpaceModel).uid,
            "nick_name" to showName
        )
    }

    private fun openMemorialPage(it: View) {
        val mineName = if ((mViewModel.userLD.value as UserEntity?)?.nickName.isNullOrEmpty()) {
            UserConfig.instance!!.userEmail.toDisplayName()
        } else {
            (mViewModel.userLD.value as UserEntity?)?.nickName ?: ""
        }
        val dataJson = (mViewModel.loverSpaceLD.value as LoverSpaceModel?)?.toJson() ?: ""
        // The lover_uid extra falls back to 0L when no model is loaded.
        openPage(
            LoverMemorialActivity::class.java,
            "mine_name" to mineName,
            "lover_data" to dataJson,
            "lover_uid" to ((mViewModel.loverSpaceLD.value as LoverSpaceModel?)?.uid?.toLong() ?: 0L)
        )
    }

    // Starts the given page, putting each pair as a typed intent extra
    private fun openPage(target: Class<out Activity>, vararg extras: Pair<String, Any?>) {
        val intent = Intent(this, target)
        // Branch order matters: a String matches before the CharSequence branch, arrays and lists
        // are stored as Serializable, and an Intent is stored as Parcelable. Null values and types
        // with no branch are skipped without an extra being added.
        for ((key, value) in extras) {
            when (value) {
                is Int -> intent.putExtra(key, value)
                is Byte -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Array<*> -> intent.putExtra(key, value as Serializable)
                is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                is Serializable -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                is ByteArray -> intent.putExtra(key, value)
                is ShortArray -> intent.putExtra(key, value)
                is CharArray -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is FloatArray -> intent.putExtra(key, value)
                is DoubleArray -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Intent -> intent.putExtra(key, value as Parcelable)
            }
        }
        startActivity(intent)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Only a Bluetooth-disabled event has an effect: it shows a toast and closes the screen,
        // and every other event is ignored.
        if (messageEvent is BluetoothEvent && !messageEvent.isEnabled()) {
            toast(getString(R.string.qc_text_75), 0)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoverSpaceBinding.inflate(layoutInflater)
        // A logged-out user is sent away before any content view is set, though the binding has
        // already been inflated.
        if (!UserConfig.instance!!.isLoggedIn()) {
            finish()
            return
        }
        setContentView(binding.root)
        val loverData = intent.getStringExtra("lover_data") ?: ""
        mineName = intent.getStringExtra("mine_name") ?: ""
        hasLover = intent.getBooleanExtra("has_lover", false)
        XLog.tag("LoverSpaceTest").d("mineName:$mineName,hasLover:$hasLover")
        // A parsed model is kept only if it has a valid uid; otherwise the screen starts with no
        // preview data.
        loverSpaceData = if (loverData.isNotEmpty()) {
            val model = loverData.fromJson<LoverSpaceModel>()
            if (model != null && model.validUidOrNull() != null) model else null
        } else {
            null
        }
        // loveStartTime must be set before loverSpaceLD emits, because the level and progress in
        // the observer are derived from it.
        if (null != loverSpaceData) {
            mViewModel.loveStartTime = loverSpaceData!!.togetherDate
        }
        XLog.tag("LoverSpaceTest").d("setupViews hasLover:$hasLover")
        showLoverView(hasLover)
        // Shows the intent's model at once, before any network reload completes.
        loverSpaceData?.let {
            mViewModel.showLoverSpacePreview(it)
        }
        // Each refresh event reloads the space info with a null argument, the same call the resume
        // scheduler makes.
        LifeEventBus(this, RefreshLoverSpaceEvent::class.java) {
            mViewModel.getLoverSpaceInfo(null)
        }
    }

    override fun onPause() {
        // Cancelled before super.onPause so no reload runs while the screen is not in the
        // foreground.
        friendsHealthUploadScheduler.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Retries a pending push registration on every resume, before the reload scheduler starts.
        pushViewModel.retryPendingPushCidIfNeeded()
        friendsHealthUploadScheduler.start {
            mViewModel.getLoverSpaceInfo(null)
        }
    }

    override fun setupViews() {
        super.setupViews()
        // Observers are registered first so that emissions from getLocalUserInfo below reach the
        // views.
        observer()
        binding.titleBar.tvTitle.text = getString(R.string.friends_text_1)
        // The device word depends on whether the bound device is a band, and it is inserted twice
        // into the notification hint.
        val deviceName = getString(
            if (UserConfig.instance!!.bindDeviceTypeIsBand) {
                R.string.lover_text_47
            } else {
                R.string.lover_text_46
            }
        )

        val stringFormat = getString(R.string.friends_text_30)
        val content = String.format(stringFormat, deviceName, deviceName)
        binding.tvNotificationHint.text = content

        val loverStep = getString(R.string.friends_text_13)
        val step = String.format(loverStep, deviceName)
        binding.tvInviteTip.text = step
        // Its result arrives through userLD or userEmptyLD and fills tvMe.
        mViewModel.getLocalUserInfo()
        binding.tvLoverCertificate.setOnClickListener { openCertificatePage(it) }
        binding.tvInvite.setOnClickListener { openInviterPage(it) }
        setupLoverReminder()
        binding.clsMemorialDay.setOnClickListener { openMemorialPage(it) }
        binding.clsLoverStep.setOnClickListener { openStepListPage(it) }
        binding.llHealthMore.setSingleClickListener { openLoverHealthPage() }
    }

    private fun showLoverView(has: Boolean) {
        XLog.tag("LoverSpaceTest").d("showLoverView:" + has)
        // Both layouts show the title-bar right icon, but it opens the delete page when paired and
        // the invite list when unpaired.
        if (has) {
            val mNotificationEnabled =
                UserConfig.instance!!.loverRemindOpen
            // Setting the switch here does not save or upload anything, because the listener
            // ignores changes that are not pressed.
            binding.rightswitch.isChecked = mNotificationEnabled
            binding.titleBar.ivRight.visibility=View.VISIBLE
            binding.titleBar.ivRight.setImageResource(R.mipmap.ic_lover_space_setting)
            binding.titleBar.ivRight.setOnClickListener { openDeleteLoverPage(it) }
            binding.ivPageBg.setImageResource(R.mipmap.ic_lover_space_main_bg)
            binding.clsNoData.visibility=View.GONE
            binding.nslLoverData.visibility=View.VISIBLE
        } else {
            binding.titleBar.ivRight.visibility=View.VISIBLE
            binding.titleBar.ivRight.setImageResource(R.mipmap.ic_lover_invite_list)
            binding.ivPageBg.setImageResource(R.mipmap.ic_lover_space_bg)
            binding.titleBar.ivRight.setOnClickListener { openInviteListPage(it) }
            binding.nslLoverData.visibility=View.GONE
            binding.clsNoData.visibility=View.VISIBLE
        }
    }

    fun showCmdRemindDialog(content: String, title: String
    ) {
        val cmdRemindDialog = MuslimNotificationDialog.Builder()
            .setConfirmMsg(getString(R.string.qc_muslim_13))
            .setContent(content)
            .setTitle(title)
            .build()
        // The dialog is shown on the current top activity, which may not be this one; if that
        // activity is not a FragmentActivity, nothing is shown.
        val topActivity = ActivityHelper.getTopActivity() as? FragmentActivity ?: return
        val isStateSaved = topActivity.supportFragmentManager.isStateSaved
        // Showing a DialogFragment after the state has been saved throws an IllegalStateException,
        // so in that case the show is posted once to the decor view and dropped if the state is
        // still saved or the activity is finishing.
        if (!isStateSaved) {
            cmdRemindDialog.show(topActivity.supportFragmentManager, "cmd_remind_notification")
        } else {
            // State already saved: retry once the window is ready
            topActivity.window?.decorView?.post {
                if (!topActivity.isFinishing && !topActivity.supportFragmentManager.isStateSaved) {
                    cmdRemindDialog.show(topActivity.supportFragmentManager, "cmd_remind_notification")
                }
            }
        }
        // The confirm action is a no-op, so confirming only does what the dialog itself does.
        cmdRemindDialog.confirmAction = { }
    }
}
