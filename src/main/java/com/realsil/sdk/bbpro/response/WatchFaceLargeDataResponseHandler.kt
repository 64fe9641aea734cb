/*
 * Fills the DIY watch-face editor from a ring reply. For command 0x3A it reads the element
 * positions and text colour from the payload into the fragment's diySettingBean. It then sizes the
 * preview frames from the screen size in the setting bean, places the battery, time and data
 * images, and restores the colour picker. Finally it shows the background, tints the images and
 * asks the ring for its display time. The fragment's refresh closes every call, whatever the
 * command.
 */
package com.realsil.sdk.bbpro.response

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.DisplayTimeReq
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.branorel.smart.R
import com.branorel.smart.base.view.dpToPx
import com.branorel.smart.ui.plate.bean.DiyWatchFaceSettingBean
import com.branorel.smart.ui.plate.diy.WatchFaceDiyFragment
import com.realsil.sdk.bbpro.b8.ResponseDispatcher
import com.realsil.sdk.bbpro.extras.ExtraPairs

/**
 * The watch-face branch of LargeDataResponseHandler (a kind other than KIND_ALARM): owner is a
 * WatchFaceDiyFragment with a DiyWatchFaceSettingBean.
 */
class WatchFaceLargeDataResponseHandler(
    owner: Any,
    kind: Int,
    setting: Any,
) : LargeDataResponseHandler(owner, kind, setting) {

    /**
     * Only cmd 0x3A changes anything. Any other command, or a bean without a positive screen size,
     * just reaches refresh at the end.
     */
    override fun parseWatchFace(cmd: Int, data: ByteArray?) {
        // Both casts throw if the handler was built with another owner or setting type. They sit
        // outside the try below.
        val frag = owner as WatchFaceDiyFragment
        val settingBean = setting as DiyWatchFaceSettingBean
        if (cmd == 0x3A) {
            // Any exception here is swallowed, so a null or short payload or a null diySettingBean
            // leaves the old values in place, and the layout below still runs. Each pair is a
            // two-byte int from ByteUtil times the display scale: hour 8..12, battery 16..20, data
            // 24..28. For example, 50 with scale 2 gives hourLeft 100.
            try {
                frag.diySettingBean!!.hourLeft =
                    ByteUtil.bytesToInt(data!!.copyOfRange(8, 10)) * frag.displayConfig()
                        .scale
                frag.diySettingBean!!.hourTop =
                    ByteUtil.bytesToInt(data.copyOfRange(10, 12)) * frag.displayConfig()
                        .scale

                frag.diySettingBean!!.batteryLeft =
                    ByteUtil.bytesToInt(data.copyOfRange(16, 18)) * frag.displayConfig()
                        .scale
                frag.diySettingBean!!.batteryTop =
                    ByteUtil.bytesToInt(data.copyOfRange(18, 20)) * frag.displayConfig()
                        .scale

                frag.diySettingBean!!.dataLeft =
                    ByteUtil.bytesToInt(data.copyOfRange(24, 26)) * frag.displayConfig()
                        .scale
                frag.diySettingBean!!.dataTop =
                    ByteUtil.bytesToInt(data.copyOfRange(26, 28)) * frag.displayConfig()
                        .scale

                // Bytes 12, 13 and 14 are red, green and blue; they sit between the hour and
                // battery pairs.
                val color = Color.rgb(
                    ByteUtil.byteToInt(data[12]),
                    ByteUtil.byteToInt(data[13]),
                    ByteUtil.byteToInt(data[14]),
                )
                frag.diySettingBean!!.textColor = color
                frag.updateTextColor(color)
                // The white box is ticked only for exactly 255/255/255. Any other colour leaves
                // the box as it was.
                if (ByteUtil.byteToInt(data[12]) == 255 && ByteUtil.byteToInt(data[13]) == 255 && ByteUtil.byteToInt(
                        data[14]
                    ) == 255
                ) {
                    frag.binding.whiteCheckBox.setChecked(true)
                }
            } catch (_: Exception) {
            }
            val b = frag.binding
            // The layout below reads sizes, positions and image paths from setting, not from
            // frag.diySettingBean written above.
            if (settingBean.watchWidth > 0 && settingBean.watchHeight > 0) {
                val frameLayout = b.circleFrame!!
                // Clears the frame's children before it is resized.
                frameLayout.removeAllViews()
                // Screen type 1 gets corner radius 1, so it is almost square. Any other type gets
                // half the height, e.g. 240 high gives radius 120, a circle.
                if (settingBean.watchScreenType == 1) {
                    frameLayout.setRadius(1)
                } else {
                    frameLayout.setRadius(settingBean.watchHeight / 2)
                }
                var layoutParams: ConstraintLayout.LayoutParams? =
                    ConstraintLayout.LayoutParams(
                        settingBean.watchWidth,
                        settingBean.watchHeight
                    )
                // 15dp top margin, anchored to the top and both sides of csl_diy.
                layoutParams!!.setMargins(0, dpToPx(frag.activity, 15f).toInt(), 0, 0)
                layoutParams.topToTop = R.id.csl_diy
                layoutParams.rightToRight = R.id.csl_diy
                layoutParams.leftToLeft = R.id.csl_diy
                b.dialContainer!!.setLayoutParams(layoutParams)
                // Ring thickness in pixels. Width 300 or more gives 16. Narrower screens give 8 at
                // scale 1, else 4. For example, width 240 at scale 2 gives 4.
                val ring = if (settingBean.watchWidth < 300) {
                    if (frag.displayConfig()
                            .scale == 1
                    ) 8 else 4
                } else 16
                // Half the ring, the inset each side; in the 240 example, 2. It is passed to every
                // loadImage below.
                settingBean.toDevicePx = ring / 2
                // The frame and inner ring are the screen size less the whole ring, e.g. 236x236
                // for 240x240. Both are centred on view_out.
                layoutParams = ConstraintLayout.LayoutParams(
                    settingBean.watchWidth - ring,
                    settingBean.watchHeight - ring
                )
                layoutParams.leftToLeft = R.id.view_out
                layoutParams.rightToRight = R.id.view_out
                layoutParams.topToTop = R.id.view_out
                layoutParams.bottomToBottom = R.id.view_out
                b.circleFrame!!.setLayoutParams(layoutParams)
                layoutParams = ConstraintLayout.LayoutParams(
                    settingBean.watchWidth - ring,
                    settingBean.watchHeight - ring
                )
                layoutParams.leftToLeft = R.id.view_out
                layoutParams.rightToRight = R.id.view_out
                layoutParams.topToTop = R.id.view_out
                layoutParams.bottomToBottom = R.id.view_out
                b.ringInner!!.setLayoutParams(layoutParams)
                // The outer ring keeps the full screen size, centred on view_out, so the ring
                // shows between it and the inner views.
                layoutParams = ConstraintLayout.LayoutParams(
                    settingBean.watchWidth,
                    settingBean.watchHeight
                )
                layoutParams.leftToLeft = R.id.view_out
                layoutParams.rightToRight = R.id.view_out
                layoutParams.topToTop = R.id.view_out
                layoutParams.bottomToBottom = R.id.view_out
                b.ringOuter!!.setLayoutParams(layoutParams)
                // The glow container is 25dp bigger than the screen in both directions, anchored
                // like the dial container.
                val glowPadding = dpToPx(frag.activity, 25f).toInt()
                layoutParams = ConstraintLayout.LayoutParams(
                    settingBean.watchWidth + glowPadding,
                    settingBean.watchHeight + glowPadding
                )
                layoutParams.topToTop = R.id.csl_diy
                layoutParams.rightToRight = R.id.csl_diy
                layoutParams.leftToLeft = R.id.csl_diy
                b.glowContainer!!.setLayoutParams(layoutParams)
                layoutParams = ConstraintLayout.LayoutParams(
                    settingBean.watchWidth + glowPadding,
                    settingBean.watchHeight + glowPadding
                )
                layoutParams.leftToLeft = R.id.view_out_camera
                layoutParams.rightToRight = R.id.view_out_camera
                layoutParams.topToTop = R.id.view_out_camera
                layoutParams.bottomToBottom = R.id.view_out_camera
                XLog.d(settingBean)
                // The positions are copied into the fragment's own fields before loading, and the
                // time and data loads read them back from there.
                val x = settingBean.batteryLeft
                val y = settingBean.batteryTop
                frag.hourLeft = settingBean.hourLeft
                frag.hourTop = settingBean.hourTop
                frag.dataLeft = settingBean.dataLeft
                frag.dataTop = settingBean.dataTop
                frag.loadImage(
                    frag.imageBattery!!,
                    settingBean.batteryImageUrl,
                    x,
                    y,
                    settingBean.batteryWidth,
                    settingBean.batteryHeight,
                    settingBean.toDevicePx
                )
                frag.loadImage(
                    frag.imageTime!!,
                    settingBean.hourImageUrl,
                    frag.hourLeft,
                    frag.hourTop,
                    settingBean.hourWidth,
                    settingBean.hourHeight,
                    settingBean.toDevicePx
                )
                // The data image gets an empty url; only its position, size and inset are set
                // here.
                frag.loadImage(
                    frag.imageData!!,
                    "",
                    frag.dataLeft,
                    frag.dataTop,
                    settingBean.dataWidth,
                    settingBean.dataHeight,
                    settingBean.toDevicePx
                )
                // The saved picker point is restored only when isInside accepts it. Otherwise the
                // picker keeps its current point.
                val cw = settingBean.colorPickerX
                val ch = settingBean.colorPickerY
                val pk = b.colorPicker!!
                if (pk.isInside(cw, ch)) {
                    pk.pickerX = cw
                    pk.pickerY = ch
                    pk.invalidate()
                }
                when (frag.diySettingBean!!.watchScreenType) {
                    2 -> if (settingBean.localImageUrl.length > 0) {
                        frag.showPreCircleImageView(
                            frag.diySettingBean!!.watchHeight,
                            frag.diySettingBean!!.watchHeight,
                            ExtraPairs.withPrefix("file://", settingBean.localImageUrl),
                            ""
                        )
                    } else {
                        // Here the default path also goes in unprefixed as the second argument;
                        // the user's own image passes "" there.
                        if (settingBean.localDefaultImageUrl.length > 0) {
                            frag.showPreCircleImageView(
                                frag.diySettingBean!!.watchHeight,
                                frag.diySettingBean!!.watchHeight,
                                ExtraPairs.withPrefix(
                                    "file://",
                                    settingBean.localDefaultImageUrl
                                ),
                                settingBean.localDefaultImageUrl
                            )
                        } else {
                            frag.showPreCircleImageView(
                                frag.diySettingBean!!.watchHeight,
                                frag.diySettingBean!!.watchHeight,
                                settingBean.imageUrl,
                                ""
                            )
                        }
                    }

                    1 -> if (settingBean.localImageUrl.length > 0) {
                        frag.showPreRectImageView(
                            ExtraPairs.withPrefix("file://", settingBean.localImageUrl),
                            "",
                            frag.diySettingBean!!.watchWidth,
                            frag.diySettingBean!!.watchHeight,
                            frag.diySettingBean!!.radius
                        )
                    } else if (settingBean.localDefaultImageUrl.length > 0) {
                        XLog.e("file://" + settingBean.localDefaultImageUrl)
                        frag.showPreRectImageView(
                            "file://" + settingBean.localDefaultImageUrl,
                            settingBean.localDefaultImageUrl,
                            frag.diySettingBean!!.watchWidth,
                            frag.diySettingBean!!.watchHeight,
                            frag.diySettingBean!!.radius
                        )
                    } else {
                        frag.showPreRectImageView(
                            settingBean.imageUrl,
                            "",
                            frag.diySettingBean!!.watchWidth,
                            frag.diySettingBean!!.watchHeight,
                            frag.diySettingBean!!.radius
                        )
                    }

                    else -> {}
                }
                // Tinted after the loads above, with the setting's colour, not the one parsed from
                // the payload.
                frag.imageData!!.setColorFilter(settingBean.textColor)
                frag.imageTime!!.setColorFilter(settingBean.textColor)
                frag.imageBattery!!.setColorFilter(settingBean.textColor)
                // Sends a read of the display time; the reply goes to a ResponseDispatcher built
                // with this fragment and kind 14.
                CommandHandle.getInstance().executeReqCmd(
                    DisplayTimeReq.getReadInstance(), ResponseDispatcher(
                        frag,
                        14
                    )
                )
                // The local image label is shown only while the fragment's bean holds a local
                // image path.
                if (frag.diySettingBean!!.localImageUrl.length == 0) {
                    b.localImageLabel!!.setVisibility(View.GONE)
                } else {
                    b.localImageLabel!!.setVisibility(View.VISIBLE)
                }
            }
        }
        // Runs for every command, including when parsing failed or the layout was skipped.
        frag.refresh()
    }
}
