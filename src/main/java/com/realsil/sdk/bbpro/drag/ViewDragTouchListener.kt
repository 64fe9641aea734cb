/*
 * One touch listener serves two cases, chosen by mode, with host and partner cast to the types
 * each case needs. Mode 0 starts a row drag on finger down and returns false, so the event is not
 * consumed. Any other mode moves a watch-face image through its margins: down stores the finger
 * offset on the fragment, move and up place the image and copy its margins into the matching
 * setting fields, and only up sends the setting to the view model.
 */
package com.realsil.sdk.bbpro.drag

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.branorel.smart.ui.home.drag.helper.DragRecyclerViewAdapter
import com.branorel.smart.ui.plate.diy.WatchFaceDiyFragment

/**
 * host and partner are untyped, so a pairing that does not fit the mode throws ClassCastException
 * on the first touch.
 */
class ViewDragTouchListener(private val host: Any, private val mode: Int,
                            private val partner: Any) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when(mode){
            0->{
                var dragAdapter: DragRecyclerViewAdapter = host as DragRecyclerViewAdapter
                var item: DragRecyclerViewAdapter.ItemViewHolder = partner as DragRecyclerViewAdapter.ItemViewHolder
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The activity starts dragging the row under the finger.
                    dragAdapter.activity.onStartDrag(item)
                }
                return false
            }
            else->{
                var image: ImageView = host as ImageView
                var parent: WatchFaceDiyFragment = partner as WatchFaceDiyFragment

                // The image's left and top margins inside its parent act as its position, so the
                // parent must give MarginLayoutParams.
                var layoutParams = image.layoutParams as ViewGroup.MarginLayoutParams

                //获取手指动作
                val action = event.action
                // ACTION_MASK drops the pointer-index bits, so only the kind of action is matched.
                when (action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // Finger distance from the image's left edge: for example, rawX 300 with
                        // leftMargin 120 stores 180 on the fragment.
                        parent.dragOffsetX = event.rawX.toInt() - layoutParams.leftMargin
                        parent.dragOffsetY = event.rawY.toInt() - layoutParams.topMargin
                        // Keeps the parent from taking over the gesture while the image is
                        // dragged; it is released again on up.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    MotionEvent.ACTION_MOVE -> {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        val parentView = image.parent as ViewGroup
                        // The returned array holds the new left margin at index 0 and the new top
                        // margin at index 1.
                        val dragPositions =  parent.calculateDragPosition(event, parentView, image)
                        layoutParams.leftMargin = dragPositions[0]
                        layoutParams.topMargin = dragPositions[1]
                        image.setLayoutParams(layoutParams)

                        //图片拖动更新
                        if (image == parent.imageTime) {
                            parent.diySettingBean.hourLeft = layoutParams.leftMargin
                            parent.diySettingBean.hourTop = layoutParams.topMargin
                        }else if (image == parent.imageBattery) {
                            parent.diySettingBean.batteryLeft = layoutParams.leftMargin
                            parent.diySettingBean.batteryTop = layoutParams.topMargin
                        }else if (image == parent.imageData) {
                            parent.diySettingBean.dataLeft = layoutParams.leftMargin
                            parent.diySettingBean.dataTop = layoutParams.topMargin
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        view.getParent().requestDisallowInterceptTouchEvent(false);

                        val parentView = image.parent as ViewGroup
                        val dragPositions =  parent.calculateDragPosition(event, parentView, image)
                        layoutParams.leftMargin = dragPositions[0]
                        layoutParams.topMargin = dragPositions[1]
                        image.setLayoutParams(layoutParams)

                        //图片拖动更新
                        if (image == parent.imageTime) {
                            parent.diySettingBean.hourLeft = layoutParams.leftMargin
                            parent.diySettingBean.hourTop = layoutParams.topMargin
                        }else if (image == parent.imageBattery) {
                            parent.diySettingBean.batteryLeft = layoutParams.leftMargin
                            parent.diySettingBean.batteryTop = layoutParams.topMargin
                        }else if (image == parent.imageData) {
                            parent.diySettingBean.dataLeft = layoutParams.leftMargin
                            parent.diySettingBean.dataTop = layoutParams.topMargin
                        }
                        // Only the up event hands the whole setting to the view model, so moves
                        // alone never reach it.
                        parent.viewModel.updateSetting(parent.diySettingBean)
                    }
                }
                image.bringToFront()
                // Returning true consumes the gesture, so the move and up events keep arriving
                // here.
                return true
            }
        }
    }
}
