/*
 * Backs the message-push settings screen: it keeps per-app notification switches in the
 * messagePushRepository store and the device settings in deviceSettingRepository, and exposes both
 * to the UI through LiveData. initData seeds default rows, sends a SetANCSReq to the device and
 * posts an empty placeholder list. queryOpenSoftWare then reads the stored rows and posts the real
 * list. saveBean writes each toggle back as a numeric state that queryOpenSoftWare later reads.
 * Device settings are streamed by initDeviceSetting and written by saveDeviceSetting.
 */
package com.branorel.smart.ui.device.push.msg

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SetANCSReq
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository
import com.branorel.smart.ui.base.repository.entity.DeviceSettingEntity
import com.branorel.smart.ui.base.repository.entity.MessagePushEntity
import com.branorel.smart.ui.device.push.MessagePushRepository
import com.branorel.smart.ui.me.push.bean.SoftwarePush
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MessagePushViewModel(
    val messagePushRepository: MessagePushRepository,
    val deviceSettingRepository: DeviceSettingRepository
) : BaseViewModel() {

    val softwarePushList = ArrayList<SoftwarePush>()
    /**
     * Typed as Any and seeded with 0, so an observer gets that integer first and must check for
     * MessagePushUI before using the value.
     */
    val pushUiLiveData = MutableLiveData<Any>(0)
    /**
     * Also starts at 0, then holds whatever the repository flow in initDeviceSetting emits.
     */
    val deviceSettingLiveData = MutableLiveData<Any>(0)

    /**
     * Runs its block through ktxRunOnBgSingle, so the seeding, the command and the post happen in
     * that order inside the block, not before this call returns.
     */
    fun initData() {
        ktxRunOnBgSingle {
            // Seeding comes first so the table has rows by the time queryOpenSoftWare reads it.
            messagePushRepository.seedDefaultApps()
            val data: ArrayList<SoftwarePush> = ArrayList()
            // Fire-and-forget: no result comes back from the device, and nothing here waits for or
            // checks a reply before the UI state is posted.
            CommandHandle.getInstance().executeReqCmdNoCallback(SetANCSReq())
            // initFlag is false here, while queryOpenSoftWare posts true. Observers can use the
            // flag to tell this early post apart from the list built from the database.
            pushUiLiveData.postValue(MessagePushUI(data, false))
        }
    }

    /**
     * The !! on UserConfig.getInstance() throws if there is no instance. The collect keeps running
     * for every emission until viewModelScope is cancelled when the ViewModel is cleared.
     */
    fun initDeviceSetting() {
        viewModelScope.launch {
            deviceSettingRepository
                .getDeviceSetting(UserConfig.getInstance()!!.deviceAddressNoClear)
                .collect {
                    // postValue hands each emitted setting to the main thread. If several arrive
                    // before it runs, observers see only the latest.
                    deviceSettingLiveData.postValue(it)
                }
        }
    }

    /**
     * Launched in viewModelScope, so a save still in progress is cancelled if the ViewModel is
     * cleared first.
     */
    fun saveDeviceSetting(deviceSettingEntity: DeviceSettingEntity) {
        viewModelScope.launch {
            deviceSettingRepository.saveDeviceSetting(deviceSettingEntity)
        }
    }

    /**
     * Turns stored rows into display entries, using the activity only to load icons. Rows whose
     * package is not listed below add nothing, so the list shows only known apps, in database
     * order before sorting.
     */
    fun queryOpenSoftWare(activity: Activity) {
        ktxRunOnBgSingle {
            val datas = ArrayList<SoftwarePush>()
            // getAll is called on the DAO directly inside the background block, not through a
            // repository method.
            messagePushRepository.messagePushDao
                .getAll().forEach {
                    // Each branch pairs a package name with a string resource and an icon. Adding
                    // an app means adding a branch here, and saveBean needs nothing extra unless
                    // the app has several package ids.
                    when (it.packageName) {
                        "com.whatsapp" -> {
                            // checked is true only when open equals 1; saveBean stores 2 for off,
                            // and any other value also counts as off. The !! on getDrawable throws
                            // if the icon cannot be loaded.
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_419),
                                    "com.whatsapp",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.whatsap)!!
                                )
                            )
                        }
                        "com.facebook.orca" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_425),
                                    "com.facebook.orca",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.messenger)!!
                                )
                            )
                        }
                        "com.linkedin.android" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_420),
                                    "com.linkedin.android",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.linkedln)!!
                                )
                            )
                        }
                        "com.google.android.gm" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_428),
                                    "com.google.android.gm",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.gmail)!!
                                )
                            )
                        }
                        "jp.naver.line.android" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_431),
                                    "jp.naver.line.android",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.line)!!
                                )
                            )
                        }
                        "com.instagram.android" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_422),
                                    "com.instagram.android",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.instagram)!!
                                )
                            )
                        }
                        "com.tencent.mm" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_434),
                                    "com.tencent.mm",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.wechat)!!
                                )
                            )
                        }
                        "com.tencent.mobileqq" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_433),
                                    "com.tencent.mobileqq",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.qq)!!
                                )
                            )
                        }
                        "com.kakao.talk" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_430),
                                    "com.kakao.talk",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.kakaotalk)!!
                                )
                            )
                        }
                        "com.viber.voip" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_423),
                                    "com.viber.voip",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.viber)!!
                                )
                            )
                        }
                        "com.snapchat.android" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_429),
                                    "com.snapchat.android",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.snapchat)!!
                                )
                            )
                        }
                        "com.facebook.katana" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_421),
                                    "com.facebook.katana",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.facebook)!!
                                )
                            )
                        }
                        "com.twitter.android" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_424),
                                    "com.twitter.android",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.twitter)!!
                                )
                            )
                        }
                        "com.skype.insiders" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_418),
                                    "com.skype.insiders",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.skype)!!
                                )
                            )
                        }
                        "com.pinterest" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_432),
                                    "com.pinterest",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.pinterest)!!
                                )
                            )
                        }
                        "org.telegram.messenger" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_427),
                                    "org.telegram.messenger",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.telegram)!!
                                )
                            )
                        }
                        "com.zing.zalo" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_597),
                                    "com.zing.zalo",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.zalo)!!
                                )
                            )
                        }
                        "com.tumblr" -> {
                            datas.add(
                                SoftwarePush(
                                    getStringRes(R.string.qc_text_426),
                                    "com.tumblr",
                                    1 == it.open,
                                    ContextCompat.getDrawable(activity, R.mipmap.tumblr)!!
                                )
                            )
                        }
                    }
                }
            // Lists of 0 or 1 items need no sorting, so they skip it.
            if (datas.size > 1) {
                // For Booleans, true sorts above false, so enabled apps come first. The sort is
                // stable, so [A off, B on, C on] becomes [B, C, A], keeping database order within
                // each group.
                datas.sortByDescending { it.checked }
            }
            // postValue can be called from any thread, so switching to the UI path here is not
            // needed for the LiveData update to reach observers.
            ktxRunOnUi {
                pushUiLiveData.postValue(MessagePushUI(datas, true))
            }
        }
    }

    // Open state is stored as 1 (on) or 2 (off); Skype is saved under all of its package variants.
    fun saveBean(entity: SoftwarePush) {
        // One row is written per package id, holding 1 when checked and 2 when not. Whether a
        // second insert for the same package replaces the old row depends on the DAO's conflict
        // handling, which this method relies on.
        ktxRunOnBgSingle {
            if (entity.checked) {
                // A Skype toggle writes three rows, so all three ids get the same state even
                // though the list only shows com.skype.insiders.
                if ("com.skype.insiders" == entity.packageName) {
                    messagePushRepository.messagePushDao.insert(
                        MessagePushEntity(
                            "com.skype.insiders",
                            1
                        )
                    )
                    messagePushRepository.messagePushDao.insert(
                        MessagePushEntity(
                            "com.skype.raider",
                            1
                        )
                    )
                    messagePushRepository.messagePushDao.insert(
                        MessagePushEntity(
                            "com.skype.rover",
                            1
                        )
                    )
                } else {
                    // Any other package gets a single row keyed by the exact packageName from the
                    // entry, so it must match a name that queryOpenSoftWare recognises for the
                    // state to appear again.
                    messagePushRepository.messagePushDao.insert(
                        MessagePushEntity(
                            entity.packageName,
                            1
                        )
                    )
                }
            } else {
                // This mirrors the checked branch above with state 2, and the two branches must
                // list the same Skype ids so that all of them end up in one state.
                if ("com.skype.insiders" == entity.packageName) {
                    messagePushRepository.messagePushDao.insert(
                        MessagePushEntity(
                            "com.skype.insiders",
                            2
                        )
                    )
                    messagePushRepository.messagePushDao.insert(
                        MessagePushEntity(
                            "com.skype.raider",
                            2
                        )
                    )
                    messagePushRepository.messagePushDao.insert(
                        MessagePushEntity(
                            "com.skype.rover",
                            2
                        )
                    )
                } else {
                    messagePushRepository.messagePushDao.insert(
                        MessagePushEntity(
                            entity.packageName,
                            2
                        )
                    )
                }
            }
        }
    }

    /**
     * Carries the list and whether it came from the database read. equals is still the generated
     * one and compares both properties.
     */
    data class MessagePushUI(val data: List<SoftwarePush>?, val initFlag: Boolean) {
        /**
         * Adds 1 or 0 for the flag times 31 to the list's hash. For example, initFlag true with
         * data null gives 31, and initFlag false with an empty list gives 0 plus the empty list's
         * hash.
         */
        override fun hashCode(): Int = (if (initFlag) 1 else 0) * 31 + (data?.hashCode() ?: 0)

        /**
         * Puts initFlag before data, the reverse of the constructor order, so the flag is visible
         * even when a long list is printed.
         */
        override fun toString(): String = "MessagePushUI(initFlag=$initFlag, data=$data)"
    }
}
