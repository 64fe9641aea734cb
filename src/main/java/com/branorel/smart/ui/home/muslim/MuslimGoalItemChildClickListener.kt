/*
 * Handles taps inside rows of the Muslim goal list. Tapping a row makes it the only selected goal
 * and submits the goals again. Tapping delete builds a goal list with the deleted slot set to 0
 * and sends it to the device through CommandHandle. The row is removed only when
 * MuslimGoalResponseCallback runs the delete action, and a mode value tells that callback which of
 * the three request shapes was sent.
 */
package com.branorel.smart.ui.home.muslim

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimTargetReq
import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.home.muslim.bean.MuslimCalcModel
import com.realsil.sdk.bbpro.muslim.MuslimGoalResponseCallback
import kotlin.jvm.internal.Ref

class MuslimGoalItemChildClickListener(private val activity: MuslimGoalCustomerActivity) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when(view.id){
            R.id.cls_item->{
                activity.selectedPosition = position
                // Every item's flag is rewritten, so exactly one row stays selected.
                activity.mAdapter.data.forEachIndexed { index, any ->
                    any.selected = (position==index)
                }
                // The adapter is handed its own data list again so that every row redraws with the
                // new flags.
                activity.mAdapter.setList(activity.mAdapter.data)
                MuslimGoalCustomerActivity.submitGoals(activity)
            }
            R.id.iv_delete->{

                // The first three goals cannot be deleted, so this returns before any loading
                // dialog is shown.
                if (position in 0..2) {
                    showToast(activity.getString(R.string.qc_muslim_84), 0)
                    return
                }

                // The Boolean passed in by the callback is ignored, and position is captured now,
                // so the removed row is the one that was tapped.
                val deleteAction = { _: Boolean -> activity.mAdapter.removeAt(position) }
                var item = 0
                activity.showLoadingDialog()
                var reboot = false
                // Deleting the selected goal moves the selection to goal 0, and the reboot flag is
                // handed to the callback inside a BooleanRef.
                if(position==activity.selectedPosition){
                    activity.selectedPosition = 0
                    reboot = true
                }

                // 前5个目标与第5个之后的目标用不同的指令下发
                when{
                    // With five goals or fewer the whole list is sent, with the deleted slot as 0
                    // and any title that is not a number also as 0. For example, titles 33, 99,
                    // 100, 7 with position 3 deleted send 33, 99, 100, 0. The size sent is the
                    // count before removal, because removal waits for the callback.
                    activity.mAdapter.data.size<=5->{
                        val list = mutableListOf<Int>()

                        activity.mAdapter.data.forEachIndexed { index, calcModel ->
                            if(index==position){
                                list.add(0)
                            }else{
                                list.add(calcModel.title.toIntOrNull()?:0)
                            }
                        }

                        CommandHandle.getInstance()
                            .executeReqCmd(
                                MuslimTargetReq(
                                    false,
                                    activity.mAdapter.data.size,
                                    activity.selectedPosition,
                                    list
                                ),
                                MuslimGoalResponseCallback(activity,deleteAction,Ref.BooleanRef().apply { element = reboot },mode = 2)
                            )

                    }
                    // This branch is reached only when there are more than five goals. Only the
                    // goals from index 5 onward are sent, without a size or a selection, so
                    // position 6 is index 1 of the sublist.
                    position>4->{
                        val list = mutableListOf<Int>()
                        activity.mAdapter.data.subList(5,activity.mAdapter.data.size).forEachIndexed{ index, calcModel ->
                            if(index==position-5){
                                item = 0
                                list.add(item)
                            }else{
                                list.add(calcModel.title.toIntOrNull()?:0)
                            }
                        }

                        CommandHandle.getInstance()
                            .executeReqCmd(
                                MuslimTargetReq(
                                    false,
                                    list
                                ),
                                MuslimGoalResponseCallback(activity,deleteAction,Ref.BooleanRef().apply { element = reboot },mode = 0)
                            )
                    }
                    else-> {
                        // This branch means there are more than five goals and position is 3 or 4.
                        // Only the first five goals are sent, together with the full size and the
                        // selection, which may already have been reset.
                        val list = mutableListOf<Int>()
                        activity.mAdapter.data.subList(0,5).forEachIndexed{ index, calcModel ->
                            if(index==position){
                                item = 0
                                list.add(item)
                            }else{
                                list.add(calcModel.title.toIntOrNull()?:0)
                            }
                        }
                        CommandHandle.getInstance()
                            .executeReqCmd(
                                MuslimTargetReq(
                                    false,
                                    activity.mAdapter.data.size,
                                    activity.selectedPosition,
                                    list
                                ),
                                MuslimGoalResponseCallback(activity,deleteAction,Ref.BooleanRef().apply { element = reboot },mode = 1)
                            )
                    }
                }
            }
        }
    }

}
