/*
 * Lets the user add a memorial-day entry, or edit or delete an existing one. The caller opens edit
 * mode by passing a MemorialModel as JSON under DATA_JSON; with no JSON the screen is in add mode.
 * The caller also passes the couple and lover uids. A date picked in BottomYMDDialog reaches
 * startTimeStamp through onDateSet. saveConfirm checks the content and that date, then hands a
 * MemorialModel to LoverSpaceVM. The activity observes the view model's add and delete LiveData,
 * and on success it finishes with a result and posts RefreshMemorialEvent on EventBus.
 */
package com.branorel.smart.ui.friends

import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomYMDDialog
import com.branorel.smart.base.dialog.CommonDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.utils.fromJson
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityAddMemorialBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.friends.event.RefreshMemorialEvent
import com.branorel.smart.ui.friends.model.MemorialModel
import com.branorel.smart.ui.friends.vm.LoverSpaceVM
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddMemorialActivity : BaseActivity() {

    companion object {
        /**
         * DATA_JSON carries JSON both ways: the model to edit comes in, and the saved model or an
         * empty string after deletion goes back out.
         */
        const val DATA_JSON = "data_json"
        const val COUPLE_UID = "couple_uid"
        const val LOVER_UID = "lover_uid"

        /** The pin switch: its state is only read when saving, so a flip does nothing here. */
        @JvmStatic
        fun onPinCheckedChange(buttonView: CompoundButton?, isChecked: Boolean) {
        }

        /** The date dialog's save: a day in the future is refused, any other becomes the date. */
        @JvmStatic
        fun onDateSet(activity: AddMemorialActivity, year: Int, month: Int, day: Int) {
            val selectedDate = DateUtil(year, month, day)
            // Dates in the future are rejected
            if (selectedDate.unixTimestamp > DateUtil().unixTimestamp) {
                showToast(activity.getString(R.string.qc_text_229), 0)
                return
            }
            // Storing the date here lets saveConfirm pass its zero check and makes the next
            // showDateDialog open on this day.
            activity.startTimeStamp = selectedDate.timestamp
            activity.binding.tvStartDate.text = DisplayDateFormatter.toYMDDisplay(selectedDate, null)
        }
    }

    lateinit var binding: ActivityAddMemorialBinding

    private val mViewModel by viewModel<LoverSpaceVM>()

    /**
     * isEdit is true only when DATA_JSON is non-empty, and it decides which title and which save
     * or delete controls appear.
     */
    var isEdit = false

    private var coupleUid = ""
    /**
     * loverUid is read with 0 as the default, so after onCreate it holds 0 rather than null when
     * the caller passes none.
     */
    private var loverUid: Long? = null

    private var mModel: MemorialModel? = null

    /**
     * eventId is null in add mode and is then sent as 0. In edit mode it comes from the parsed
     * model and is also the key for deletion.
     */
    private var eventId: Int? = null

    /**
     * A value of 0 means no date has been chosen yet. saveConfirm refuses to save in that state,
     * and showDateDialog then opens on today.
     */
    var startTimeStamp = 0L

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_add_memorial, null, false)

        binding = ActivityAddMemorialBinding.bind(view)

        setContentView(binding.root)
        val dataJson = intent.getStringExtra(DATA_JSON) ?: ""
        coupleUid = intent.getStringExtra(COUPLE_UID) ?: ""
        loverUid = intent.getLongExtra(LOVER_UID, 0)

        isEdit = dataJson.length > 0
        // Only a true value counts as success. On false the loading dialog is dismissed and the
        // screen stays open, so the user can try again.
        mViewModel.addMemorialLD.observe(this) {
            dismissLoadingDialog()
            if (it) {

                showToast(getString(R.string.lover_text_21), 0)

                val friendUid = if(coupleUid.length > 0) coupleUid else null
                // The returned model is rebuilt from the current inputs, using the same argument
                // order as in saveConfirm, rather than taken from the view model.
                val model = MemorialModel(
                    friendUid,
                    binding.etContent.text.toString(),
                    eventId ?: 0,
                    startTimeStamp,
                    loverUid,
                    0L,
                    binding.rightswitch.isChecked,
                    UserConfig.instance!!.userId.toString()
                )

                val intent = Intent()
                intent.putExtra(DATA_JSON, model.toJson2())
                // -1 is Activity.RESULT_OK, so the caller reads the JSON under DATA_JSON as the
                // saved entry.
                setResult(-1, intent)
                finish()
                EventBus.getDefault().post(RefreshMemorialEvent())
            }
        }
        // Edit mode fills the form from the parsed model. A missing date or pin flag falls back to
        // 0 or false, and a 0 date then fails saveConfirm's check until a date is picked.
        if (isEdit) {

            mModel = dataJson.fromJson<MemorialModel>()

            binding.titleBar.title.text = getString(R.string.friends_text_72)

            // In edit mode the title bar's right text is the save trigger, because tvSave is
            // hidden below.
            binding.titleBar.rightText.apply {
                visibility = View.VISIBLE
                text = getString(R.string.friends_text_57)
                setOnClickListener {
                    saveConfirm()
                }
            }
            binding.etContent.setText(mModel?.eventData)
            startTimeStamp = mModel?.eventDate ?: 0
            eventId = mModel?.eventId
            binding.tvStartDate.text =
                DisplayDateFormatter.toYMDDisplay(DateUtil(mModel?.eventDate ?: 0, false), null)
            binding.rightswitch.isChecked = mModel?.pinToTop ?: false
            binding.tvSave.visibility = View.GONE
            binding.clsDelete.visibility = View.VISIBLE
        } else {
            binding.titleBar.title.text = getString(R.string.friends_text_52)
            binding.tvSave.visibility = View.VISIBLE
            binding.clsDelete.visibility = View.GONE
        }
    }

    override fun setupViews() {
        super.setupViews()
        observer()
        binding.apply {
            clsStartDate.setOnClickListener {
                showDateDialog()
            }
            // The pin-to-top state is only read when saving
            rightswitch.setOnCheckedChangeListener { _, _ -> }
            tvSave.setOnClickListener {
                saveConfirm()
            }
            clsDelete.setOnClickListener {
                deleteConfirmDialog()
            }
        }
    }

    private fun deleteConfirmDialog() {
        val dialog = CommonDialog.Builder().apply {
            confirmMsg = getString(R.string.friends_text_38)
            cancelMsg = getString(R.string.friends_text_39)
            title = getString(R.string.friends_text_40)
            content = getString(R.string.lover_text_22)
        }.build()

        dialog.show(supportFragmentManager, "dialog_cancel_delete")

        // Deletion goes by eventId as a string, and its result arrives through deleteMemorialLD in
        // observer.
        dialog.onAction = {
            mViewModel.deleteMemorialDayEvent(eventId.toString())
        }
    }

    fun saveConfirm() {
        val content = binding.etContent.text.toString()

        // Content of only whitespace, such as "   ", is rejected, but the content that is sent is
        // not trimmed.
        if (content.trim().isEmpty()) {
            showToast(getString(R.string.friends_text_62), 0)
            return
        }

        if (startTimeStamp == 0L) {
            showToast(getString(R.string.friends_text_63), 0)
            return
        }

        val rightSwitch = binding.rightswitch.isChecked

        // An empty coupleUid is sent as a null friend uid.
        val friendUid = if(coupleUid.length > 0) coupleUid else null
        mViewModel.addOrUpdateLoverEvent(
            MemorialModel(
                friendUid,
                content,
                eventId ?: 0,
                startTimeStamp,
                loverUid,
                0L,
                rightSwitch,
                UserConfig.instance!!.userId.toString()
            )
        )
    }

    fun showDateDialog() {
        // The picker opens on the stored date when one is set, otherwise on today's date.
        val currentDate = if (startTimeStamp != 0L) DateUtil(startTimeStamp, false) else DateUtil()
        val ymdDialog = BottomYMDDialog.Builder(activity)
            .build()

        ymdDialog.init(this)
        ymdDialog.titleView.text = getString(R.string.friends_text_61)
        ymdDialog.saveListener = BottomYMDDialog.DialogSaveClickListener { year, month, day -> onDateSet(this, year, month, day) }
        ymdDialog.setDate(currentDate.year, currentDate.month, currentDate.day)

        ymdDialog.dialog.show()
    }

    private fun observer() {
        // Any emitted value is treated as a finished deletion. The empty DATA_JSON tells the
        // caller the entry is gone rather than saved.
        mViewModel.deleteMemorialLD.observe(this) {
            val intent = Intent()
            intent.putExtra(DATA_JSON, "")
            setResult(-1, intent)
            finish()
            EventBus.getDefault().post(RefreshMemorialEvent())
        }
    }
}
