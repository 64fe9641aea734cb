/*
 * Handles the submit tap on the feedback form. It checks the network and validates the email, the
 * text and the attachment list, then builds a FeedbackRequest from the form and the activity's
 * typeId and feedbackId. Before sending, it copies the day's app log into a file named after the
 * email and appends that file to the activity's own files list. It then hands the request and the
 * files to the activity's view model, which reports the outcome through uiLiveData.
 */
package com.branorel.smart.ui.mine.feedback

import android.view.View
import android.widget.Toast
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QJavaApplication
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityFeedbackSubmitBinding
import com.branorel.smart.ui.base.bean.request.user.FeedbackRequest
import com.branorel.smart.ui.base.util.NetWorkUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class FeedbackSubmitClickListener(
        private val binding: ActivityFeedbackSubmitBinding,
        private val activity: FeedbackSubmitActivity
): View.OnClickListener {

    override fun onClick(v: View?) {
        val emailStr: String = binding.emailEdit.text.toString()

        val contentStr: String =binding.contentEdit.text.toString()

        // The network check comes first, so a tap while offline shows qc_text_223 and starts no
        // background work.
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            val str22033 =  activity.getString(R.string.qc_text_223)
            showToast(str22033, Toast.LENGTH_SHORT)
            return
        }

        // setupViewsTask runs on the background runner after any click that passes the network
        // check, even when a later validation returns early.
        binding.ktxRunOnBgSingle{

            setupViewsTask(activity)
        }



        if (emailStr.isEmpty()) {
            val str = activity.getString(R.string.qc_text_325)
            showToast(str, Toast.LENGTH_SHORT)
            return
        }
        // Only an '@' is required, so "a@b" passes and "ab" shows qc_text_219.
        if (!emailStr.contains("@")) {
            val str = activity.getString(R.string.qc_text_219)
            showToast(str, Toast.LENGTH_SHORT)
            return
        }
        if (contentStr.isEmpty()) {
            val str = activity.getString(R.string.qc_text_323)
            showToast(str, Toast.LENGTH_SHORT)
            return

        }
        val feedbackRequest: FeedbackRequest=FeedbackRequest()
        feedbackRequest.typeId=activity.typeId
        feedbackRequest.feedbackId=activity.feedbackId
        feedbackRequest.email=emailStr
        feedbackRequest.content=contentStr
        // files is the activity's own list, so the log file added below stays in it, and each
        // successful submit appends one more entry.
        val files=activity.files
        if (files.size==0) {
            val str = activity.getString(R.string.qc_text_449)
            showToast(str, Toast.LENGTH_SHORT)
            return

        }

        activity.showLoadingDialog()

        // Copy today's app log into a file named after the email and attach it
        val logPath: String = FileUtils.getLogDir().path + "/" + emailStr + ".txt"
        // The source is the external files dir, then /log/, then the DateUtil().y_M_D string, then
        // app_log.txt. The destination uses the raw email text as its file name.
        val pathOld: String = QJavaApplication.getInstance().application.getExternalFilesDir("").toString() + "/log/" + DateUtil().y_M_D + "app_log.txt"
        val file = File(pathOld)
        var buffer: ByteArray? = null
        try {
            if (file.exists()) {
                val ins = FileInputStream(file)
                try {
                // A missing or empty log leaves buffer null. Otherwise the array is sized by
                // available() and filled by a single read.
                if (ins.channel.size() > 0L) {
                    buffer = ByteArray(ins.available())
                    ins.read(buffer)
                }
                } finally {
                    ins.close()
                }
            }
        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()
        } catch (e2: IOException) {
            e2.printStackTrace()
        }
        var bos: BufferedOutputStream? = null
        try {
            bos = BufferedOutputStream(FileOutputStream(File(logPath)))
            // With a null buffer the !! throws here and the exception is only printed.
            // FileOutputStream has already created logPath by then, so an empty file is still
            // attached.
            bos.write(buffer!!)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bos?.close()
            } catch (e12: IOException) {
                e12.printStackTrace()
            }
        }
        files.add(File(logPath))

        val viewModel = activity.viewModel()
        // This returns at once, and the upload result arrives later through uiLiveData.
        viewModel.submitFeedback(feedbackRequest,files)


    }
}
