/*
 * Shows the calculation type and Asr type read from the device. onCreate sends a MuslimRemindReq
 * through CommandHandle with a CalculateTypeResponseHandler, and each RefreshCalcTypeEvent sends
 * the request again. updateLabels turns the two resulting indices into label text. Each row's
 * click goes to a MuslimCalcTypeClickListener.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimRemindReq
import com.branorel.smart.R
import com.branorel.smart.databinding.ActivityMuslimCalculateTypeBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.bean.RefreshCalcTypeEvent
import com.branorel.smart.ui.home.muslim.vm.MuslimViewModel
import com.realsil.sdk.bbpro.muslim.CalculateTypeResponseHandler
import com.realsil.sdk.bbpro.muslim.MuslimCalcTypeClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MuslimCalculateTypeActivity : BaseActivity() {
    private lateinit var binding: ActivityMuslimCalculateTypeBinding

    companion object{
        const val DEFAULT_INDEX = 0
    }

    var calcTypeIndex: Int = 0
    var asrTypeIndex:Int=0

    val viewModel: MuslimViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMuslimCalculateTypeBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // The response handler gets DEFAULT_INDEX (0) here and 1 from refreshCalc.
        CommandHandle.getInstance()
            .executeReqCmd(MuslimRemindReq(), CalculateTypeResponseHandler(this, DEFAULT_INDEX))

        binding.titleBar.title.text = getString(R.string.ring_text_mine_124)

        binding.clsCalc.setOnClickListener(MuslimCalcTypeClickListener(this, 0))
        binding.clsCalcAsr.setOnClickListener(MuslimCalcTypeClickListener(this, 1))
    }

    /**
     * The order of the adds defines each mapping, so clac 2 shows qc_muslim_41 and asr 1 shows
     * qc_muslim_38. getOrNull yields null outside 0..5 or 0..1, so clac 6 clears the label instead
     * of throwing.
     */
    fun updateLabels(clac:Int,asr:Int){

        val calcTypes = mutableListOf<String>()

        calcTypes.add(getString(R.string.qc_muslim_45))
        calcTypes.add(getString(R.string.qc_muslim_39))
        calcTypes.add(getString(R.string.qc_muslim_41))
        calcTypes.add(getString(R.string.qc_muslim_43))
        calcTypes.add(getString(R.string.qc_muslim_47))
        calcTypes.add(getString(R.string.qc_muslim_49))

        binding.tvClac.text = calcTypes.getOrNull(clac)

        val asrTypes = mutableListOf<String>()
        asrTypes.add(getString(R.string.qc_muslim_37))
        asrTypes.add(getString(R.string.qc_muslim_38))

        binding.tvClacAsr.text = asrTypes.getOrNull(asr)

    }

    /**
     * Runs on the main thread for each event received while registered with EventBus. It
     * re-requests the settings rather than reading anything from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCalc(event: RefreshCalcTypeEvent) {
        CommandHandle.getInstance()
            .executeReqCmd(MuslimRemindReq(),CalculateTypeResponseHandler(this,1))
    }

}
