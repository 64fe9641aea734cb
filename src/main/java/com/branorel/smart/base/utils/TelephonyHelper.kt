/*
 * Tracks phone call state and turns raw state changes into call-ended or idle notifications for
 * one listener. getInstance returns one shared helper built from the application context. register
 * installs a TelephonyCallback on Android 12 (S) and later, or the deprecated PhoneStateListener
 * on older versions. Both paths feed dispatchStateChange, which forwards each state, then compares
 * it with lastState to choose between onCallEnded and onCallIdle. unregister removes the callback
 * and listener and resets the state.
 */
package com.branorel.smart.base.utils

import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.branorel.smart.ui.base.BaseActivity

/**
 * 获取来电状态与号码
 * 状态类型：
 * - IDLE：空闲（无来电）
 * - RINGING：响铃（来电未接）
 * - OFFHOOK：通话中/接听
 * 从响铃或通话中回到空闲时视为挂断
 */
class TelephonyHelper(private val context: Context) {
    /**
     * Receives every dispatched event; while null, dispatchStateChange still logs and updates
     * lastState but notifies no one.
     */
    internal var callStateListener: CallStateListener? = null
    private val telephonyManager: TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    /**
     * Previous call state used to tell a hang-up from plain idle; 0 equals CALL_STATE_IDLE, so the
     * initial value already means idle.
     */
    internal var lastState: Int = 0


    private var modernCallback: TelephonyCallback? = null

    private var legacyListener: LegacyPhoneStateListener? = null


    /**
     * 注册状态监听
     */
    fun register(listener: CallStateListener) {
        callStateListener = listener
        // Reset so a ringing or off-hook state left from an earlier session cannot turn the first
        // idle event into a false onCallEnded.
        lastState = TelephonyManager.CALL_STATE_IDLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val callback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                override fun onCallStateChanged(state: Int) {
                    // This callback supplies no phone number, so an empty string is forwarded on
                    // Android 12 and later.
                    dispatchStateChange(this@TelephonyHelper, state, "")
                }
            }
            modernCallback = callback
            // A registration failure is only logged; modernCallback stays set, so a later
            // unregister still passes it to unregisterTelephonyCallback.
            try {
                telephonyManager.registerTelephonyCallback(
                    ContextCompat.getMainExecutor(context),
                    callback
                )
            } catch (e: Exception) {
                Log.e(TAG, "注册 TelephonyCallback 失败", e)
            }
        } else {
            val listener = LegacyPhoneStateListener().also {
                it.stateCallback = { state, phoneNumber ->
                    dispatchStateChange(this@TelephonyHelper, state, phoneNumber = phoneNumber)
                }
            }
            legacyListener = listener
            @Suppress("DEPRECATION")
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    /**
     * 注销状态监听
     */
    fun unregister() {
        // Uses the same SDK check as register, so it removes whichever kind of listener was
        // installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            modernCallback?.let {
                telephonyManager.unregisterTelephonyCallback(it)
                modernCallback = null
            }
        } else {
            legacyListener?.let {
                @Suppress("DEPRECATION")
                telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE)
                legacyListener = null
            }
        }
        callStateListener = null
        lastState = TelephonyManager.CALL_STATE_IDLE
    }

    /**
     * 来电状态回调接口
     */
    interface CallStateListener {
        fun onStateChanged(state: Int, phoneNumber: String?)
        fun onCallEnded()
        fun onCallIdle()
    }


    private inner class LegacyPhoneStateListener : PhoneStateListener() {
        var stateCallback: ((Int, String?) -> Unit)? = null
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            stateCallback?.invoke(state, phoneNumber)
        }
    }

    companion object {
        private val TAG = "TelephonyHelper"

        /**
         * Double-checked creation under the companion lock; later calls return the first instance
         * whatever activity is passed, and only the application context is kept.
         */
        fun getInstance(activity: BaseActivity): TelephonyHelper {
            return instance
                ?: synchronized(this) {
                    instance ?: run {
                        val activityRef = activity.applicationContext
                        TelephonyHelper(activityRef).also {
                            instance = it
                        }
                    }
                }
        }

        @Volatile
        private var instance: TelephonyHelper? = null

        /**
         * Example: lastState RINGING or OFFHOOK, then IDLE arrives, so onCallEnded fires. With
         * lastState IDLE and another IDLE, onCallIdle fires instead. RINGING, OFFHOOK and unknown
         * values are only logged.
         */
        private fun dispatchStateChange(helper: TelephonyHelper, state: Int, phoneNumber: String?) {
            Log.d(
                TAG,
                "电话状态变化: ${stateName(state)}, 前一个状态: ${stateName(helper.lastState)}, 号码: $phoneNumber"
            )
            helper.callStateListener?.onStateChanged(state, phoneNumber)

            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    if (helper.lastState == TelephonyManager.CALL_STATE_RINGING ||
                        helper.lastState == TelephonyManager.CALL_STATE_OFFHOOK
                    ) {
                        helper.callStateListener?.onCallEnded()
                        Log.d(TAG, "电话挂断")
                    } else {
                        helper.callStateListener?.onCallIdle()
                        Log.d(TAG, "电话空闲")
                    }
                }

                TelephonyManager.CALL_STATE_RINGING -> {
                    Log.d(TAG, "电话响铃")
                }

                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    Log.d(TAG, "电话接通")
                }
            }
            // Stored after the branch so the comparison above sees the previous state, not the
            // current one.
            helper.lastState = state
        }

        /**
         * Used only for log text; unlisted values show their raw number.
         */
        private fun stateName(state: Int): String = when (state) {
            TelephonyManager.CALL_STATE_IDLE -> "空闲"
            TelephonyManager.CALL_STATE_RINGING -> "响铃"
            TelephonyManager.CALL_STATE_OFFHOOK -> "通话中"
            else -> "未知($state)"
        }
    }
}
