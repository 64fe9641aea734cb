/*
 * One listener serves three screens, with action deciding how the three untyped slots are cast: 0
 * for the fast-file language dialog, 1 for the meeting language dialog, and any other value for
 * leaving a sport session. A slot of the wrong type throws ClassCastException on the first cast.
 * The two language branches work the same way: they show the check icon, build a fresh list, clear
 * every entry, hand the list to the adapter and invoke the dialog's callback. The sport branch
 * asks the connected device for sport status or finishes the activity, and closes the bottom
 * dialog in both cases.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.PhoneSportReq
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.dialog.SelectFastFileLanguageDialog
import com.branorel.smart.base.dialog.SelectMeetingLanguageDialog
import com.branorel.smart.databinding.PopupSelectLanguageMeetingBinding
import com.branorel.smart.ui.home.sport.SportRunningActivity
import com.branorel.smart.ui.mt.SelectFastFileLanguageAdapter
import com.branorel.smart.ui.mt.SelectLanguageAdapter
import com.branorel.smart.ui.mt.model.SelectFastFileLanguageModel
import com.branorel.smart.ui.mt.model.SelectLanguageModel
import com.realsil.sdk.bbpro.b8.ResponseDispatcher
import kotlin.jvm.internal.Ref

class SelectLanguageClickListener(val first: Any?, val action: Int, val second: Any?, val third: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val binding = first as PopupSelectLanguageMeetingBinding
                val dialog = second as SelectFastFileLanguageDialog
                val adapter = third as SelectFastFileLanguageAdapter
                binding.checkedIcon.visibility = View.VISIBLE
                // A new list is built on every click, so unchecking it does not touch the list the
                // adapter showed before setList replaces it.
                val list = SelectFastFileLanguageDialog.createLanguageList()
                var i = 0
                for (value in list) {
                    val index = i++
                    if (index < 0) {
                        throw kotlin.ArithmeticException("Index overflow")
                    }
                    (value as SelectFastFileLanguageModel).isChecked = false
                }
                adapter.setList(list)
                // The callback gets the clicked view, null and true. It runs only if lambdaHolder
                // is set, and then a null view throws through view!!.
                dialog.lambdaHolder?.invoke(view!!, null, true)
            }

            1 -> {
                val binding = first as PopupSelectLanguageMeetingBinding
                val dialog = second as SelectMeetingLanguageDialog
                val adapter = third as SelectLanguageAdapter
                binding.checkedIcon.visibility = View.VISIBLE
                val list = SelectMeetingLanguageDialog.createLanguageList()
                var i = 0
                for (value in list) {
                    val index = i++
                    if (index < 0) {
                        throw kotlin.ArithmeticException("Index overflow")
                    }
                    (value as SelectLanguageModel).isChecked = false
                }
                adapter.setList(list)
                dialog.lambdaHolder?.invoke(view!!, null, true)
            }

            else -> {
                // The Ref cells are shared and mutable, so the flag and the dialog are read as
                // they are at click time, not when the listener was built.
                val forcedExit = first as Ref.BooleanRef
                val activity = second as SportRunningActivity
                val dialog = third as Ref.ObjectRef<*>
                // Here the flag only decides whether a log line is written.
                if (forcedExit.element) {
                    XLog.e("退出")
                }
                if (BleOperateManager.getInstance().isConnected) {
                    // sportType is narrowed with toByte, which keeps only its low 8 bits. The
                    // reply is handled by a ResponseDispatcher built with the activity and 11. In
                    // this branch, the activity is not finished here.
                    CommandHandle.getInstance()
                            .executeReqCmd(
                                    PhoneSportReq.getSportStatus(
                                            4.toByte(),
                                            activity.sportType.toByte()
                                    ),
                                    ResponseDispatcher(activity, 11)
                            )
                } else {
                    activity.finish()
                }
                (dialog.element as BottomDialog).dismiss()
            }
        }
    }
}
