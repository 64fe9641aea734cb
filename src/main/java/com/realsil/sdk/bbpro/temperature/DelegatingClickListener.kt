/*
 * Routes taps from many screens through one View.OnClickListener. Each instance pairs a target
 * object with a case index, and onClick casts the target to the type that index expects and runs
 * that screen's tap logic. Several branches first require a BLE connection, then refresh a view
 * model or send a CommandHandle request with an indexed callback object, and spin the title bar's
 * right text as feedback. Other branches open dialogs and wire their buttons to further indexed
 * listeners, start activities, or pass the tap to a setting item's own listener according to its
 * type. The listener keeps no state of its own beyond its two constructor values.
 */
package com.realsil.sdk.bbpro.temperature

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.haibin.calendarview.CalendarView
import com.king.camera.scan.BaseCameraScanActivity
import com.king.camera.scan.BaseCameraScanFragment
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MenstruationReq
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.dialog.CenterDialog
import com.branorel.smart.base.dialog.MuslinEditDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.base.view.QDateMonthSwitchPubuView
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.base.view.QSettingItemTitleSubTitleSystem
import com.branorel.smart.ui.base.view.QSettingItemWithClick
import com.branorel.smart.ui.base.view.QSettingItemWithClickSystem
import com.branorel.smart.ui.base.view.pop.WPopup
import com.branorel.smart.ui.base.view.pop.WPopupModel
import com.branorel.smart.ui.device.music.MyMenuMusicActivity
import com.branorel.smart.ui.device.music.MyMenuMusicPopListener
import com.branorel.smart.ui.device.push.msg.MessagePushActivity
import com.branorel.smart.ui.home.heart.HeartRateDataDetailActivity
import com.branorel.smart.ui.home.heart.HrvDataDetailActivity
import com.branorel.smart.ui.home.heart.HrvTodaySyncResult
import com.branorel.smart.ui.home.menstruation.MenstruationActivity
import com.branorel.smart.ui.home.menstruation.MenstruationSettingActivity
import com.branorel.smart.ui.home.muslim.CalendarMonthChangeListener
import com.branorel.smart.ui.home.muslim.MuslimActivity
import com.branorel.smart.ui.home.muslim.MuslimCalculateTypeActivity
import com.branorel.smart.ui.home.muslim.CalendarDateBeforeListener
import com.branorel.smart.ui.home.muslim.MuslimDetailActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalV2Activity
import com.branorel.smart.ui.home.muslim.MuslimTypeAsrActivity
import com.branorel.smart.ui.home.muslim.MuslimTypeCalcActivity
import com.branorel.smart.ui.home.muslim.day.DayMuslimFragment
import com.branorel.smart.ui.home.muslim.fragment.MuslimDetailFragment
import com.branorel.smart.ui.home.muslim.month.MonthMuslimFragment
import com.branorel.smart.ui.home.pressure.RingPressureActivity
import com.branorel.smart.ui.home.pressure.RingPressureDetailActivity
import com.branorel.smart.ui.home.pressure.day.SyncTodayDataCallback
import com.branorel.smart.ui.home.pressure.month.MonthPressureFragment
import com.branorel.smart.ui.home.pressure.week.WeekPressureFragment
import com.branorel.smart.ui.home.temperature.TemperatureDataDetailActivity
import com.branorel.smart.ui.mine.about.NewYearActivity
import com.branorel.smart.ui.mine.chat.ChatSettingActivity
import com.branorel.smart.ui.mine.chat.CleanDialogClickListener
import com.branorel.smart.ui.mine.chat.dialog.Guide6Page1Fragment
import com.branorel.smart.ui.mine.feedback.FeedbackActivity
import com.branorel.smart.ui.mine.feedback.FeedbackSubmitActivity
import com.branorel.smart.ui.mine.privacy.WebActivity
import com.realsil.sdk.bbpro.a8.CallbackDispatcher
import com.realsil.sdk.bbpro.b8.ResponseDispatcher
import com.realsil.sdk.bbpro.click.BottomDialogClickListener
import com.realsil.sdk.bbpro.click.DialogButtonClickListener
import com.realsil.sdk.bbpro.feedback.ImagePickerClickListener
import kotlin.jvm.internal.Ref
import skin.support.content.res.SkinCompatResources

/**
 * One class serves many screens: caseIndex picks the branch, and target must be an instance of the
 * type that branch casts to, or the cast throws ClassCastException on the first tap.
 */
class DelegatingClickListener(val target: Any, val caseIndex: Int) : View.OnClickListener {
    /**
     * The view is read only by the setting-item branches (21 to 24), and those fall through to
     * their else arm for any id; every other branch ignores it.
     */
    override fun onClick(view: View) {
        // Indexes 0 to 28 each have their own branch, and any other value, negative ones included,
        // falls to the final else, which expects a WeekPressureFragment.
        when (caseIndex) {
        0 -> { val _this: TemperatureDataDetailActivity = target as TemperatureDataDetailActivity
        // Without a BLE connection the branch shows a toast and returns before refreshing, so the
        // spin animation plays only when a refresh was started.
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(_this.getString(R.string.qc_text_75), 0)
            return
        }
        // The view model does the reload; this branch only starts it and gives visual feedback.
        _this.viewModel.refresh()
        // 添加旋转动画
        val animator = ObjectAnimator.ofFloat(_this.binding.titleBar.rightText, "rotation", 0f, 360f)
        val scale = _this.resources.displayMetrics.density
        // Camera distance is scaled by screen density, so a density of 3 gives 30000.
        _this.binding.titleBar.rightText.cameraDistance = 10000 * scale
        // One full turn from 0 to 360 degrees takes 1.5 seconds; a second tap starts a new
        // animator on the same view.
        animator.duration = 1500
        animator.start()
         }
        1 -> { val _this: BaseCameraScanActivity = target as BaseCameraScanActivity
         // All of the flashlight handling stays in the activity.
         _this.onClickFlashlight() }
        2 -> { val _this: BaseCameraScanFragment = target as BaseCameraScanFragment
        // Nothing happens when d is null; otherwise the negation of f() is passed to e, so each
        // tap flips that value.
        _this.d?.let { val torch = !it.f()
        it.e(torch)
        // c's selected state is set to the same flipped value, and is skipped when c is null.
        _this.c?.isSelected = torch
    } }
        3 -> { val _this: HeartRateDataDetailActivity = target as HeartRateDataDetailActivity
        // This is the same connection guard, refresh and spin as index 0, for the heart-rate
        // detail screen.
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(_this.getString(R.string.qc_text_75), 0)
            return
        }
        _this.viewModel.refresh()
        // 添加旋转动画
        val animator = ObjectAnimator.ofFloat(_this.binding.titleBar.rightText, "rotation", 0f, 360f)
        val scale = _this.resources.displayMetrics.density
        _this.binding.titleBar.rightText.cameraDistance = 10000 * scale
        animator.duration = 1500
        animator.start()
         }
        4 -> { val _this: HrvDataDetailActivity = target as HrvDataDetailActivity
        // Unlike the other detail screens, this one asks the repository for a fresh HRV
        // measurement instead of calling refresh on the view model.
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(_this.getString(R.string.qc_text_75), 0)
            return
        }
        val viewModel = _this.viewModel
        // Today's HRV is read from the ring; its answer reloads today's points.
        val listener = HrvTodaySyncResult(viewModel)
        viewModel.hrvRepository.requestHrvMeasure(listener)

        // 添加旋转动画
        val animator = ObjectAnimator.ofFloat(_this.binding.titleBar.rightText, "rotation", 0f, 360f)
        val scale = _this.resources.displayMetrics.density
        _this.binding.titleBar.rightText.cameraDistance = 10000 * scale
        animator.duration = 1500
        animator.start()
         }
        5 -> { val _this: MenstruationSettingActivity = target as MenstruationSettingActivity
        // When there is no connection this branch also closes the settings screen, so unsent
        // settings are dropped without being saved.
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(_this.getString(R.string.qc_text_75), 0)
            _this.finish()
            return
        }

        // A null settings object returns here without saving, sending or finishing, so the screen
        // stays open.
        _this.menstruationSettings ?: return

        // The settings are stored locally before the request is built, so they are kept even if
        // the BLE write does not get through.
        _this.viewModel.repository.save(_this.menstruationSettings!!)
        val mThatDayUnix = _this.menstruationSettings!!.lastStartTime
        val mThatDay = DateUtil(mThatDayUnix, true)
        val lastData = DateUtil(mThatDay.unixTimestamp, true)
        // The period's last day, one period less a day after its start, as a recorded period ends
        // (MenstruationRepository.addRecord): a 5-day period from the 26th gives lastData on the 30th.
        lastData.addDay(_this.menstruationSettings!!.duration - 1)
        val dayNumber = DateUtil().daysBetweenMe(lastData)
        val firstDay = DateUtil().daysBetweenMe(mThatDay)
        // The first day goes before the last, as days before today, as the day switch sends them.
        val bleMenstruationSetting = MenstruationReq(
            true, _this.menstruationSettings!!.duration, _this.menstruationSettings!!.cycle,
            firstDay, dayNumber, _this.menstruationSettings!!.alarmEnabled, _this.menstruationSettings!!.alarmDays1,
            _this.menstruationSettings!!.alarmDays2, _this.menstruationSettings!!.alarmTime / 60, _this.menstruationSettings!!.alarmTime % 60
        )
        // The request carries alarmTime split by 60 into quotient and remainder (510 gives 8 and
        // 30). It is sent without a callback, so the screen finishes at once whatever the ring
        // replies.
        CommandHandle.getInstance().executeReqCmdNoCallback(bleMenstruationSetting)
        _this.finish()

        // Only the first save flips the stored flag and opens MenstruationActivity; later saves
        // just close the settings screen.
        if (!UserConfig.instance!!.getMenstruationSetting()) {
            UserConfig.instance!!.setMenstruationSetting(true)
            UserConfig.instance!!.save()
            _this.startActivity(Intent(_this, MenstruationActivity::class.java))
        }
         }
        6 -> { val _this: MyMenuMusicActivity = target as MyMenuMusicActivity
        // The drop-down holds two entries and is anchored below the title bar's more button;
        // MyMenuMusicPopListener receives the chosen entry.
        WPopup.Builder(_this).setData(
            arrayListOf(
                WPopupModel().also { it.text = _this.getString(R.string.qc_text_546) },
                WPopupModel().also { it.text = _this.getString(R.string.qc_text_537) },
            )
        ).setSelectRes()
            // 单独设置高亮颜色
            .setTextColor(ContextCompat.getColor(_this, R.color.music_common_1))
            // 设置回调
            .setListener(MyMenuMusicPopListener(_this))
            .build().showAsDropDown(_this.binding.titleBar.moreButton)
         }
        7 -> { val _this: MuslimActivity = target as MuslimActivity
        XLog.e("--------")
        // The dialog is shown before its buttons are looked up, so contentView is inflated by the
        // time findViewById runs; the !! throws if the layout lacks either id.
        val bottomDialog = BottomDialog.Builder(_this.activity).setContentLayout(R.layout.layout_dialog_muslim).build();
        bottomDialog.show();
        val contentView = bottomDialog.contentView;
        val tvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)!!
        val tvConfirm = contentView.findViewById<TextView>(R.id.tv_confirm)!!
        // Cancel and confirm share DialogButtonClickListener and differ only by the case indexes 3
        // and 4.
        tvCancel.setOnClickListener(DialogButtonClickListener(bottomDialog,3))
        tvConfirm.setOnClickListener(DialogButtonClickListener(bottomDialog,4))
         }
        8 -> { val _this: MuslimDetailActivity = target as MuslimDetailActivity
        // Opening the calculation-type screen needs a BLE connection; without one, only the toast
        // appears.
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(_this.getString(R.string.qc_text_75), 0)
        } else {
            _this.startActivity(Intent(_this, MuslimCalculateTypeActivity::class.java))
        }
         }
        9 -> { val _this: MuslimGoalActivity = target as MuslimGoalActivity
        // The edit dialog starts from the stored custom target as text, and its result goes to
        // CallbackDispatcher case 13.
        MuslinEditDialog(_this, UserConfig.instance!!.customTarget.toString()).apply {
                        this.listener = CallbackDispatcher(_this, 13)
        }.show()
         }
        10 -> { val _this: MuslimGoalV2Activity = target as MuslimGoalV2Activity
        // This is the same dialog as index 9, but it is prefilled from the activity's own
        // goalTarget and reports to case 15.
        MuslinEditDialog(_this, _this.goalTarget.toString()).apply {
            this.listener = CallbackDispatcher(_this, 15)
        }.show()
         }
        11 -> { val _this: MuslimTypeAsrActivity = target as MuslimTypeAsrActivity
        _this.showLoadingDialog()
        // algorithmAsrIndex becomes 1 when isAsrEnabled is false and 0 when it is true, so the
        // request asks for the opposite of the current state.
        _this.algorithmAsrIndex = if (!_this.isAsrEnabled) 1 else 0
        // The loading dialog is shown before sending, and the reply is handled by
        // ResponseDispatcher case 5 on this activity.
        CommandHandle.getInstance().executeReqCmd(
            MuslimRemindReq(_this.algorithmIndex, _this.algorithmAsrIndex),
            ResponseDispatcher(_this, 5)
        )
         }
        12 -> { val _this: MuslimTypeCalcActivity = target as MuslimTypeCalcActivity
        _this.showLoadingDialog()
        // This sends the current pair of indexes unchanged; the reply goes to ResponseDispatcher
        // case 6.
        CommandHandle.getInstance().executeReqCmd(
            MuslimRemindReq(_this.algorithmIndex, _this.algorithmAsrIndex),
            ResponseDispatcher(_this, 6)
        )
         }
        13 -> { val _this: ChatSettingActivity = target as ChatSettingActivity
        // Clearing chats needs a network connection, so the confirmation dialog opens only when
        // one is present.
        if (!NetWorkUtils.isNetworkConnected(_this)) {
            showToast(_this.getString(R.string.qc_text_223), 0)
        } else {
            val bottomDialog = BottomDialog.Builder(_this.activity).setContentLayout(R.layout.layout_dialog_clean_chat).build();
            bottomDialog.show();
            val contentView = bottomDialog.contentView;
            val tvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)!!
            val tvConfirm = contentView.findViewById<TextView>(R.id.tv_confirm)!!
            tvCancel.setOnClickListener(DialogButtonClickListener(bottomDialog,5))
            // Confirm gets its own listener holding both the dialog and the activity, while cancel
            // uses the shared dialog listener.
            tvConfirm.setOnClickListener(CleanDialogClickListener(bottomDialog, _this))
        }
         }
        // The fragment must be hosted by a MuslimActivity, or the cast throws; the calendar opens
        // on this fragment's date.
        14 -> { val _this: DayMuslimFragment = target as DayMuslimFragment
        (_this.activity as MuslimActivity).showCalendarDialog(_this.date)
         }
        15 -> { val _this: Guide6Page1Fragment = target as Guide6Page1Fragment
         // dialogPager must be set by the time the button is tapped, since !! throws on null.
         _this.dialogPager!!.dismiss() }
        16 -> { val _this: MessagePushActivity = target as MessagePushActivity
        try {
            // Request code 100 comes back to this activity's onActivityResult when the user
            // returns from the notification-access screen.
            _this.startActivityForResult(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 100)
        } catch (e: ActivityNotFoundException) {
            // On a device that has no such settings screen, the tap only prints the stack trace.
            e.printStackTrace()
        }
         }
        17 -> { val _this: MuslimDetailFragment = target as MuslimDetailFragment
        (_this.activity as MuslimDetailActivity).let {
            // The scheme dates are logged as JSON before being handed to the calendar.
            XLog.e(Gson().toJson(it.schemeDates))
            // The new dialog replaces any previous one in the activity's calendarDialog field, so
            // later code in the activity reaches this instance.
            it.calendarDialog = CenterDialog.Builder(it)
                .setLayout(R.layout.layout_dialog_calendar)
                .build()
            it.calendarDialog.show()
            val dateUtil = _this.dateUtil
            val contentView = it.calendarDialog.contentView
            val qDateMonthSwitchView: QDateMonthSwitchPubuView = contentView.findViewById(R.id.qc_dialog_date_change)!!
            val calendarView: CalendarView = contentView.findViewById(R.id.calendarView)!!

            // The month switch allows future months and starts at the fragment's dateUtil;
            // CalendarDateBeforeListener ties it to this calendar and activity.
            qDateMonthSwitchView.setShowFuture(true)
            qDateMonthSwitchView.setMonth(dateUtil)
            qDateMonthSwitchView.setDateListener(CalendarDateBeforeListener(calendarView,it))
            // Marked days come from the activity's schemeDates as they are at the moment the
            // dialog opens.
            calendarView.setSchemeDate(it.schemeDates)
            // b receives the fragment's year, month and day.
            calendarView.b(dateUtil.year, dateUtil.month, dateUtil.day)
            // Month changes on the calendar go to CalendarMonthChangeListener, which holds the
            // same date, month switch, activity and calendar, plus the value 1.
            calendarView.setOnMonthChangeListener(
                CalendarMonthChangeListener(
                    dateUtil,
                    qDateMonthSwitchView,
                    it,
                    calendarView,
                    1
                )
            )
            // Date selection is handled by an inner listener of the host activity, not by this
            // fragment.
            calendarView.setOnCalendarSelectListener(it.CalendarSelectListener())
            // Each colour passed to c, f and g is read through SkinCompatResources, so the active
            // skin can supply it.
            calendarView.c(
                SkinCompatResources.getColor(it, R.color.menstruation_show_5),
                SkinCompatResources.getColor(it, R.color.menstruation_show_5),
                SkinCompatResources.getColor(it, R.color.menstruation_show_5)
            )
            calendarView.f(
                SkinCompatResources.getColor(it, R.color.pubu_dialog_1),
                SkinCompatResources.getColor(it, R.color.white),
                SkinCompatResources.getColor(it, R.color.black)
            )
            calendarView.g(
                SkinCompatResources.getColor(it, R.color.pubu_dialog_1),
                SkinCompatResources.getColor(it, R.color.menstruation_common_1),
                SkinCompatResources.getColor(it, R.color.menstruation_show_4),
                SkinCompatResources.getColor(it, R.color.menstruation_common_1),
                SkinCompatResources.getColor(it, R.color.menstruation_common_1)
            )
        }
         }
        18 -> { val _this: FeedbackActivity = target as FeedbackActivity
        val bundle = Bundle()
        // typeId and feedbackId are both 88, and the content is a fixed string resource, so the
        // submit screen opens for that preset entry.
        bundle.putInt("typeId", 88)
        bundle.putInt("feedbackId", 88)
        bundle.putString("content", _this.getString(R.string.qc_text_321))
        val intent = Intent(_this, FeedbackSubmitActivity::class.java)
        // Assigning flags replaces any flags set earlier on the intent, leaving only the read-URI
        // grant.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.putExtras(bundle)
        _this.startActivity(intent)
         }
        19 -> { val _this: FeedbackSubmitActivity = target as FeedbackSubmitActivity
        // Up to three files are allowed: with 0, 1 or 2 attached the picker dialog opens, and with
        // 3 or more only the toast shows.
        if (_this.files.size < 3) {
            // the click listeners share the dialog through this reference
            val dialogRef = Ref.ObjectRef<BottomDialog?>()
            val dialog = BottomDialog.Builder(_this.activity).setContentLayout(R.layout.layout_dialog_photo).build();
            // The reference is filled before the dialog is shown and before any listener is
            // created, so all three listeners see the same dialog.
            dialogRef.element = dialog
            dialog.show();
            val contentView = dialog.contentView;
            val btnPhoto = contentView.findViewById<TextView>(R.id.tv_take_photo)!!
            val btnImg = contentView.findViewById<TextView>(R.id.tv_take_picture)!!
            val btnCancel = contentView.findViewById<TextView>(R.id.tv_cancel)!!
            // Cancel uses the shared dialog listener (case 9), while the two picker buttons differ
            // only by mode 0 for the photo button and 1 for the picture button.
            btnCancel.setOnClickListener(BottomDialogClickListener(dialogRef,9))
            btnPhoto.setOnClickListener(ImagePickerClickListener(_this, dialogRef, 0))
            btnImg.setOnClickListener(ImagePickerClickListener(_this, dialogRef, 1))
        } else {
            showToast(_this.getString(R.string.qc_text_328), 0)
        }
         }
        // Like index 14, this needs a MuslimActivity host; the calendar opens on the fragment's
        // selected month.
        20 -> { val _this: MonthMuslimFragment = target as MonthMuslimFragment
        (_this.activity as MuslimActivity).showCalendarDialog(_this.selectedMonth)
         }
        21 -> { val _this: QSettingItem = target as QSettingItem
        // This when has only an else arm, so the result is the same whatever view was tapped.
        when (view.id) {
            // ListItem部分
            else -> {
                // Types 0 and 1 run the item's action, type 2 flips toggle and type 3 flips
                // switchButton; any other type does nothing.
                when (_this.type) {
                    0, 1 -> {
                        // 点击执行action
                        _this.clickListener?.click()
                    }
                    2 -> {
                        // The toggle's checked state is inverted in place, and !! throws if this
                        // item has no toggle.
                        _this.toggle!!.setChecked(!_this.toggle!!.isChecked()) // 取反状态
                        if (_this.toggle!!.isChecked()) {
                        } else {
                        }
                    }
                    3 -> {
                        // 取反状态
                        _this.switchButton!!.setChecked(!_this.switchButton!!.isChecked())
                        if (_this.toggle!!.isChecked()) {
                        } else {
                        }
                    }
                }
            }
        }
         }
        22 -> { val _this: QSettingItemTitleSubTitleSystem = target as QSettingItemTitleSubTitleSystem
        when (view.id) {
            // ListItem部分
            else -> {
                // For this item, types 0, 1 and 3 all call the same onClick, while type 2 and any
                // other type do nothing.
                when (_this.type) {
                    0, 1 -> {
                        // 点击执行action
                        _this.clickListener?.onClick()
                    }
                    3 -> {
                        // 点击执行action
                        _this.clickListener?.onClick()
                    }
                }
            }
        }
         }
        23 -> { val _this: QSettingItemWithClick = target as QSettingItemWithClick
        // 点击事件传播
        when (view.id) {
            // ListItem部分
            else -> {
                // Types 0, 1 and 3 forward to settingListener, and nothing happens if it is null;
                // type 2 flips the toggle.
                when (_this.type) {
                    0, 1 -> {
                        // 点击执行action
                        _this.settingListener?.onItemClick()
                    }
                    2 -> {
                        _this.toggle!!.setChecked(!_this.toggle!!.isChecked()) // 取反状态
                        if (_this.toggle!!.isChecked()) {
                        } else {
                        }
                    }
                    3 -> {
                        // 点击执行action
                        _this.settingListener?.onItemClick()
                    }
                }
            }
        }
         }
        24 -> { val _this: QSettingItemWithClickSystem = target as QSettingItemWithClickSystem
        // 点击事件传播
        when (view.id) {
            // ListItem部分
            else -> {
                // This follows the same rules as index 23 for the system-styled item; not() on the
                // checked state inverts it just as ! does.
                when (_this.type) {
                    0, 1 -> {
                        // 点击执行action
                        _this.settingListener?.onItemClick()
                    }
                    2 -> {
                        _this.toggle!!.setChecked(_this.toggle!!.isChecked().not()) // 取反状态
                        if (_this.toggle!!.isChecked()) {
                        } else {
                        }
                    }
                    3 -> {
                        // 点击执行action
                        _this.settingListener?.onItemClick()
                    }
                }
            }
        }
         }
        25 -> { val _this: BaseLoadMoreModule = target as BaseLoadMoreModule
        // Tapping the load-more footer only retries when the last load failed or completed; while
        // status is Loading or End a tap does nothing. The retry redraws the footer as loading and
        // posts the load-more call to the RecyclerView.
        if (_this.loadMoreStatus === LoadMoreStatus.Fail || _this.loadMoreStatus === LoadMoreStatus.Complete) {
            _this.loadMoreToLoading()
        }
         }
        // The connection guard and spin match the other detail screens, but data comes from a
        // pressure sync whose result SyncTodayDataCallback hands back to the view model.
        26 -> { val _this: RingPressureDetailActivity = target as RingPressureDetailActivity
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(_this.getString(R.string.qc_text_75), 0)
            return
        }
        val viewModel = _this.viewModel
        val listener = SyncTodayDataCallback(viewModel)
        viewModel.repository.syncPressure(listener)

        // 添加旋转动画
        val animator = ObjectAnimator.ofFloat(_this.binding.titleBar.rightText, "rotation", 0f, 360f)
        val scale = _this.resources.displayMetrics.density
        _this.binding.titleBar.rightText.cameraDistance = 10000 * scale
        animator.duration = 1500
        animator.start()
         }
        // The fragment must sit inside a RingPressureActivity; the month fragment passes its
        // selected month.
        27 -> { val _this: MonthPressureFragment = target as MonthPressureFragment
        (_this.activity as RingPressureActivity).selectDate(_this.selectedMonth)
         }
        // Index 28 goes through onEasterEggTap; the final else passes the week fragment's first
        // day to the same selectDate as index 27.
        28 -> onEasterEggTap(view)
        else -> { val _this: WeekPressureFragment = target as WeekPressureFragment
        (_this.activity as RingPressureActivity).selectDate(_this.firstDay)
         }
        }
    }

    /**
     * target must be a WebActivity; the tap count lives in that activity's status field, not in
     * this listener.
     */
    private fun onEasterEggTap(view: View) {
        val webActivity = target as WebActivity
        // Each tap raises status by one, so on the tenth tap status equals 10 and NewYearActivity
        // opens.
        webActivity.status++
        if (webActivity.status == 10) {
            // The test is for equality, so taps after the tenth push status past 10 and do not
            // open the screen again.
            webActivity.startActivity(Intent(webActivity, NewYearActivity::class.java))
        }
    }
}
