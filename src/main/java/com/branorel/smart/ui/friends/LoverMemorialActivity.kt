/*
 * Shows a couple's memorial screen. It reads the partner's space data from a JSON intent extra,
 * fills in both names, the day count since the together date with its number enlarged, and the
 * start date, then asks the view model for the memorial list. onCreate builds the binding by hand
 * from the inflated layout, and setupViews reads it, so setupViews must run only after onCreate
 * has assigned it. The observer is registered before the first load request. The add button and
 * list items open other screens and pass the couple uid and lover uid, and a RefreshMemorialEvent
 * reloads the list.
 */
package com.branorel.smart.ui.friends

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.utils.MoshiUtils
import com.branorel.smart.base.utils.toJson
import com.branorel.smart.databinding.ActivityLoverMemorialBinding
import com.branorel.smart.databinding.LayoutTitleBarBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.ext.nullToEmpty
import com.branorel.smart.ui.friends.adapter.MemorialModelAdapter
import com.branorel.smart.ui.friends.event.LifeEventBus
import com.branorel.smart.ui.friends.event.RefreshMemorialEvent
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import com.branorel.smart.ui.friends.model.MemorialModel
import com.branorel.smart.ui.friends.util.getDaysDifference
import com.branorel.smart.ui.friends.vm.LoverSpaceVM
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoverMemorialActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra keys that setupViews reads.
         */
        const val LOVER_DATA = "lover_data"
        const val MINE_NAME = "mine_name"
        const val LOVER_UID = "lover_uid"

        /** The add button of the title bar: opens the memorial editor for this couple. */
        @JvmStatic
        fun onAddMemorialClick(activity: LoverMemorialActivity, view: View) = activity.onAddMemorialClick(view)

        /** A memorial of the list: opens its detail. */
        @JvmStatic
        fun onMemorialItemClick(activity: LoverMemorialActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            activity.onMemorialItemClick(adapter, view, position)
    }
    private lateinit var binding: ActivityLoverMemorialBinding
    private val mViewModel: LoverSpaceVM by viewModel()
    /**
     * Assigned from the LOVER_UID extra, and sent on as 0 if it is still null.
     */
    private var loverUid: Long? = null
    /**
     * Stays empty when no lover JSON was passed, and that empty value is then used for loads,
     * refreshes and the screens opened from here.
     */
    var coupleUid : String = ""
    var mineName : String = ""
    var loverSpaceData : LoverSpaceModel? = null
    private lateinit var mAdapter : MemorialModelAdapter

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_lover_memorial,null,false)
        // every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // cls_days, cls_name and tv_and are looked up so that a missing one fails here, but the
        // binding below does not keep them.
        val clsDays = requireView<ConstraintLayout>(R.id.cls_days)
        val clsName = requireView<ConstraintLayout>(R.id.cls_name)
        val recyclerView = requireView<RecyclerView>(R.id.recyclerView)
        val title_bar = requireView<View>(R.id.title_bar)
        val title = LayoutTitleBarBinding.bind(title_bar)
        val tvAnd = requireView<TextView>(R.id.tv_and)
        val tvHer = requireView<TextView>(R.id.tv_her)
        val tvLoverDays = requireView<TextView>(R.id.tv_lover_days)
        val tvMe = requireView<TextView>(R.id.tv_me)
        val tvStartDate = requireView<TextView>(R.id.tv_start_date)
        binding = ActivityLoverMemorialBinding(root as ConstraintLayout,recyclerView,title,tvHer,tvLoverDays,tvMe,tvStartDate)
        setContentView(root)
    }

    override fun setupViews() {
        super.setupViews()
        observer()
        binding.titleBar.title.text = getString(R.string.friends_text_45)
        val loverJson = intent.getStringExtra(LOVER_DATA)?: ""
        val mineName = intent.getStringExtra(MINE_NAME)?: ""
        this@LoverMemorialActivity.mineName = mineName
        // getLongExtra returns 0 when the extra is absent, so loverUid is not null after this
        // line.
        loverUid = intent.getLongExtra(LOVER_UID,0L)
        // The header texts and the first list load happen only when lover JSON was supplied;
        // otherwise the header stays as inflated and the list stays empty until a refresh event
        // arrives.
        if(loverJson.isNotEmpty()){
            loverSpaceData = MoshiUtils.fromJson<LoverSpaceModel>(loverJson)
            coupleUid = loverSpaceData?.uniqueId ?: ""
            mViewModel.loverEventList(coupleUid)
            // Falls back to the partner's email when the nick is null or empty.
            binding.tvHer.text = if(loverSpaceData?.nick.isNullOrEmpty()) loverSpaceData?.email.nullToEmpty() else loverSpaceData?.nick
            // The !! throws if UserConfig has no instance; the stored email is used only when no
            // mine name was passed.
            binding.tvMe.text = if(mineName.isEmpty()) UserConfig.getInstance()!!.getUserEmail().nullToEmpty() else mineName
            val days = loverSpaceData?.togetherDate?: 0L
            val diffDays = days.getDaysDifference()
            val value = String.format(getString(R.string.friends_text_27),diffDays.toString())
            val s = SpannableString(value)
            // The span covers the first occurrence of the number's digits; for a formatted value
            // of "Day 120", idx is 4 and einx is 7, so only "120" is drawn 1.44 times larger.
            val idx = value.indexOf(diffDays.toString())
            val einx = idx + diffDays.toString().length
            s.setSpan(RelativeSizeSpan(1.44f),idx,einx,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvLoverDays.text = s


            // A missing together date becomes 0 here as well, the same fallback as the day count.
            val dateUtil = DateUtil(loverSpaceData?.togetherDate?: 0L,false)
            val startDate = getString(R.string.friends_text_49) +
                DisplayDateFormatter.format(dateUtil,null)
            binding.tvStartDate.text = startDate
        }

        // The title bar's right image is hidden by default in this layout use, so it is shown here
        // and turned into the add-memorial button.
        binding.titleBar.rightImage.run {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_add_memorial)
            setOnClickListener {
                onAddMemorialClick(this)
            }
        }
        mAdapter = MemorialModelAdapter()
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = mAdapter
        // Item clicks go to onMemorialItemClick with the clicked position.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onMemorialItemClick(adapter, view, position)
        }
        // The block reloads the list for the current coupleUid; it is registered with this
        // activity and RefreshMemorialEvent.
        LifeEventBus(this,RefreshMemorialEvent::class.java){
            mViewModel.loverEventList(coupleUid)
        }
    }

    private fun observer(){
        // The activity is the lifecycle owner, and each emitted list replaces the adapter's whole
        // contents through setList.
        mViewModel.memorialListLD.observe(this){ lover ->
            mAdapter.setList(lover)
        }
    }

    private fun onAddMemorialClick(temp: View){
        val data = arrayListOf(
            Pair("couple_uid",coupleUid),
            Pair("lover_uid",loverUid?: 0L)
        )
        // The extras are passed as key and value pairs, with the lover uid falling back to 0.
        startActivity<AddMemorialActivity>(*data.toTypedArray())
    }

    private fun onMemorialItemClick(adapter: BaseQuickAdapter<*, *>,temp: View,position: Int){
        // The item is taken from mAdapter by position rather than from the adapter argument.
        val data = mAdapter.getItem(position)
        // The memorial is serialized to JSON so that the detail screen receives it as a string
        // extra along with both uids.
        val jsonString = data.toJson()
        val action = arrayListOf(
            Pair("data_json",jsonString),
            Pair("couple_uid",coupleUid),
            Pair("lover_uid",loverUid?: 0L)
        )
        startActivity<MemorialDetailActivity>(*action.toTypedArray())
    }
}
