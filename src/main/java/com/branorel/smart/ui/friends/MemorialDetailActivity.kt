/*
 * Shows one memorial passed in as JSON, with its action text, a day count from its event date, and
 * a start-date line. The title bar's edit button sends the current JSON plus couple and lover ids
 * to AddMemorialActivity for a result. A successful edit that returns JSON replaces pageJson and
 * the decoded model, then redraws the same views through updateUI. pageJson is the state carried
 * between edits, so each new edit starts from the last saved version.
 */
package com.branorel.smart.ui.friends

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.TypeToken
import com.branorel.smart.databinding.ActivityMemorialDetailBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.friends.model.MemorialModel
import com.branorel.smart.ui.friends.util.getDaysDifference
import com.branorel.smart.ui.friends.vm.LoverSpaceVM
import com.squareup.moshi.JsonAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class MemorialDetailActivity : BaseActivity() {
    companion object {
        const val REQUEST_CODE_EDIT_MEMORIAL = 1001
        const val DATA_JSON = "data_json"
        const val COUPLE_UID = "couple_uid"
        const val LOVER_UID = "lover_uid"

        /** The edit button of the title bar: opens the editor with this memorial. */
        @JvmStatic
        fun onEditClick(activity: MemorialDetailActivity, view: View) {
            // The live pageJson is sent, so a second edit opens with the first edit's changes, and
            // a null loverUid goes out as 0.
            activity.startActivityForResult(
                AddMemorialActivity::class.java, REQUEST_CODE_EDIT_MEMORIAL,
                DATA_JSON to activity.pageJson,
                COUPLE_UID to activity.coupleUid,
                LOVER_UID to (activity.loverUid ?: 0L)
            )
        }
    }

    private lateinit var binding: ActivityMemorialDetailBinding
    private var mModel: MemorialModel? = null
    private val mViewModel: LoverSpaceVM by viewModel()
    /**
     * This is the memorial JSON currently displayed, set in onCreate and replaced after each
     * accepted edit.
     */
    var pageJson: String = ""
    private var coupleUid: String = ""
    private var loverUid: Long? = null
    private var startTimeStamp: Long = 0
    private var eventId: Int? = null
    override fun isFullScreen(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit or any other request code leaves the page as it was.
        if (requestCode == REQUEST_CODE_EDIT_MEMORIAL && resultCode == RESULT_OK) {
            val storedJson = data?.getStringExtra(DATA_JSON)
            if (!storedJson.isNullOrEmpty()) {
                pageJson = storedJson
                val memorialType =
                    object : TypeToken<MemorialModel>() {}.type
                val memorialAdapter: JsonAdapter<MemorialModel> = MoshiUtils.moshi.adapter(memorialType)
                // If the adapter returns null, updateUI shows no action text and uses 0 as the
                // event date.
                val restoredModel = memorialAdapter.fromJson(pageJson)
                mModel = restoredModel
                updateUI()
            } else {
                // The editor returned OK without memorial JSON, so this page closes instead of
                // redrawing.
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemorialDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pageJson = intent.getStringExtra(DATA_JSON) ?: ""
        coupleUid = intent.getStringExtra(COUPLE_UID) ?: ""
        // A missing extra gives 0 here, so loverUid is non-null after onCreate.
        loverUid = intent.getLongExtra(LOVER_UID, 0L)
        val deviceHolderJsonType =
            object : TypeToken<MemorialModel>() {}.type
        val deviceHolderAdapter: JsonAdapter<MemorialModel> = MoshiUtils.moshi.adapter(deviceHolderJsonType)
        mModel = deviceHolderAdapter.fromJson(pageJson)
        binding.titleBar.rightText.visibility = View.VISIBLE
        binding.titleBar.rightText.text = getString(R.string.lover_text_23)
        // Opens the editor; the edited memorial comes back through onActivityResult
        binding.titleBar.rightText.setOnClickListener { onEditClick(this, it) }
        this.updateUI()
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = ""

    }

    @SuppressLint("SetTextI18n")
    fun updateUI(){
        binding.tvAction.text = mModel?.eventData
        // A missing eventDate becomes 0, and that same 0 feeds both the day count and the
        // formatted start date below.
        startTimeStamp = mModel?.eventDate ?: 0L
        eventId = mModel?.eventId
        binding.tvDays.text = getDaysDifference(startTimeStamp).toString()
        // The label string is joined directly with the formatted date, with no separator added
        // here.
        binding.tvStartDate.text = getString(R.string.friends_text_49) +
                DisplayDateFormatter.formatDate(
                    DateUtil(
                        mModel?.eventDate ?: 0L, false
                    ), null
                )
    }
}
