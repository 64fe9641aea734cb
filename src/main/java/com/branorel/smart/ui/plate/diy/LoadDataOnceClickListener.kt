/*
 * Handles clicks on two views of the DIY watch face screen. Tapping the background image, while
 * Bluetooth is connected, opens a bottom dialog offering two picture sources. Tapping send checks
 * the network and the connection, then saves the settings bean. It then turns the local image into
 * device data: resized, dimmed, rounded for most screen types, compressed, and handed to
 * FileHandle for a file transfer, followed by a 90-second loading dialog.
 */
package com.branorel.smart.ui.plate.diy

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.file.FileHandle
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.plate.util.ImageUtils
import com.realsil.sdk.bbpro.watchface.WatchFaceDiyClickHandler
import kotlin.jvm.internal.Ref

internal class LoadDataOnceClickListener (
    private val fragment: WatchFaceDiyFragment,
) : Function1<View, Unit> {
    /**
     * Views are matched against the two binding views; a click from any other view does nothing.
     */
    override fun invoke(view: View) {
        if (view == fragment.binding.ivWatchFaceBg) {       //点击表盘
            if (!BleOperateManager.getInstance().isConnected){
                showToast(fragment.getString(R.string.qc_text_75), 0)
                return@invoke
            }
            // 弹出拍照/相册选择对话框
            val dialogRef = Ref.ObjectRef<BottomDialog?>()
            val builder = BottomDialog.Builder(fragment.activity)
            builder.setContentLayout(R.layout.layout_dialog_photo)
            val dialog = builder.build()
            dialogRef.element = dialog
            dialog.show()
            val contentView = dialogRef.element!!.contentView
            val takePhoto = contentView.findViewById<TextView>(R.id.tv_take_photo)!!
            val takePicture = contentView.findViewById<TextView>(R.id.tv_take_picture)!!
            contentView.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dialogRef.element!!.dismiss() }
            takePhoto.setOnClickListener(WatchFaceDiyClickHandler(fragment, dialogRef, 0))
            takePicture.setOnClickListener(WatchFaceDiyClickHandler(fragment, dialogRef, 1))
        }else if (view == fragment.binding.btnSend){          //点击加载按钮 生成数据
            if(!NetWorkUtils.isNetworkAvailable(fragment.activity)){
                showToast(fragment.getString(R.string.qc_text_223), 0)
                return@invoke
            }
            if (!BleOperateManager.getInstance().isConnected){
                showToast(fragment.getString(R.string.qc_text_75), 0)
                return@invoke
            }
            XLog.e(fragment.diySettingBean.localImageUrl)
            // An empty image path ends the click here, before anything is saved or any loading
            // dialog is shown.
            if (fragment.diySettingBean.localImageUrl.isEmpty()){
                return@invoke
            }
            // The fragment's current brightness is copied into the bean first so the saved
            // settings match what is sent.
            fragment.diySettingBean.picLight = fragment.picLight
            //更新数据
            fragment.viewModel.updateSetting( fragment.diySettingBean)
            fragment.viewModel.repository.save( fragment.diySettingBean)
            //生成数据并发送到设备
            if (!TextUtils.isEmpty( fragment.diySettingBean.localImageUrl)) {
                // BitmapFactory.decodeFile returns null for a missing or undecodable file; the
                // resized result is checked for null below before any data is built.
                val mBitmap = BitmapFactory.decodeFile( fragment.diySettingBean.localImageUrl)
                val mBitmapLast =  ImageUtils.resize(mBitmap, fragment.diySettingBean.watchWidth,  fragment.diySettingBean.watchHeight)
                val picLight =  fragment.diySettingBean.picLight
                // Brightness is capped at 90 percent: picLight 100 becomes 90, while 75 stays 75.
                val mPicLight = if (picLight >= 90) 90 else picLight
                if (mBitmapLast != null) {
                    //改变亮度及图形圆角
                    val bitmap = if ( fragment.diySettingBean.watchScreenType ==2) {
                        fragment.viewModel.adjustBrightness(
                            mBitmapLast,
                            mPicLight
                        )
                    }else{
                        // 对于其他类型，应用圆角和亮度调整
                        val cornerS =  fragment.diySettingBean.radius
                        // 获取图片的宽度和高度
                        val width = mBitmapLast.width
                        val height = mBitmapLast.height

                        val pixels =
                            IntArray(width * height)
                        // 获取图片的像素数组
                        mBitmapLast.getPixels(
                            pixels, 0, mBitmapLast.width, 0, 0,
                            mBitmapLast.width, mBitmapLast.height
                        )
                        // 循环改变每个像素点的亮度值
                        for (index in pixels.indices) {
                            // Each of the three low bytes is scaled by mPicLight/100 with integer
                            // division, and the top alpha byte is kept by the -0x1000000 mask; a
                            // channel value of 200 at 90 becomes 200*90/100 = 180.
                            val pixel = pixels[index]
                            // 获取每个像素点的RGB颜色
                            val r = pixel and 0x000000FF
                            val g = (pixel and 0x0000FF00) shr 8
                            val b = (pixel and 0x00FF0000) shr 16
                            // 根据亮度值调整每个颜色通道的亮度
                            val newR = r * mPicLight / 100
                            val newG = g * mPicLight / 100
                            val newB = b * mPicLight / 100
                            pixels[index] = pixel and -0x1000000 or (newR) or (newG shl 8) or (newB shl 16)
                        }
                        val brightnessBitmap = Bitmap.createBitmap(
                            pixels,
                            mBitmapLast.width,
                            mBitmapLast.height,
                            Bitmap.Config.ARGB_8888
                        )
                        val output = Bitmap.createBitmap(
                            brightnessBitmap.width, brightnessBitmap.height,
                            Bitmap.Config.ARGB_8888
                        )
                        // The output starts fully transparent and an opaque rounded rectangle with
                        // the bean's radius is drawn. SRC_IN then paints the dimmed bitmap only
                        // where that shape exists, so the corners stay transparent; radius 0 gives
                        // a plain rectangle.
                        val canvas = Canvas(output)
                        val paint = Paint()
                        val rect = Rect(0, 0, output.width, output.height)
                        val rectF = RectF(rect)
                        paint.isAntiAlias = true // 防止锯齿
                        canvas.drawARGB(0, 0, 0, 0)
                        canvas.drawRoundRect(rectF, cornerS.toFloat(), cornerS.toFloat(), paint)
                        // 绘制原始Bitmap
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        canvas.drawBitmap(brightnessBitmap, rect, rect, paint)
                        output
                    }
                    //压缩数据
                    val data =  ImageUtils.compressToBytes(
                        bitmap,
                         fragment.diySettingBean.watchWidth / fragment.viewModel.room,
                         fragment.diySettingBean.watchHeight / fragment.viewModel.room)
                    //注册发送文件响应处理
                    FileHandle.getInstance().registerCallback( fragment.viewModel.fileCallback)
                    FileHandle.getInstance().currFileType = 2
                    //如果数据不为空则发送
                    if (FileHandle.getInstance().checkData(data)) {
                        FileHandle.getInstance().cmdFileInit( fragment.viewModel.initParam)
                    }
                }
            }
            // The 90,000 ms loading dialog is shown even when the bitmap was null or checkData
            // rejected the data.
            fragment.showLoadingDialogTimeout(90*1000)
        }


    }
}
