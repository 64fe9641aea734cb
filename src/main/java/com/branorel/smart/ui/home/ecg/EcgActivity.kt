package com.branorel.smart.ui.home.ecg

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.base.event.RefreshEcgListEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.utils.time.Interval
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityEcgBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.QcEcgEntity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.bigData.resp.ISingleMeasureEcgCallback
import com.lanriren.qc_utils.date.DateUtil
import com.realsil.sdk.bbpro.ecg.EcgActionRunnable
import com.realsil.sdk.bbpro.ecg.EcgNavClickListener
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

/**
 * The ECG screen (opened from the home tab's ECG card): the last measurement of the bound ring
 * (its result, average heart rate and time; a click opens its detail), and a 30-second
 * measurement run against the ring that is stored and listed when the countdown ends.
 */
class EcgActivity : BaseActivity() {

    lateinit var binding: ActivityEcgBinding

    val viewModel: EcgViewModel by viewModel()

    /** The measurement shown on the card (the last one stored), null when there is none. */
    var ecgEntity: QcEcgEntity? = null

    var currentUnixTime: Long? = null

    /** The refresh posted for when the screen comes back (EcgActionRunnable). */
    var pendingTask: Runnable? = null

    var isMeasuring = false
    var countdownInterval: Interval? = null
    var measureStartDate: DateUtil = DateUtil()
    var heartRateSum = 0
    var heartRateCount = 0
    val ecgValues = ArrayList<Int>()

    /** The result the ring gives with its samples (the status of its last packet). */
    private var resultType = 0

    private var startText: CharSequence = ""

    /** The ring's packets during a measurement: heart rates averaged, samples kept in order. */
    val ecgResponseListener = ISingleMeasureEcgCallback { data ->
        if (!isMeasuring) return@ISingleMeasureEcgCallback
        if (data.heartRate > 0) {
            heartRateSum += data.heartRate
            heartRateCount++
            binding.tvHeart.text = (heartRateSum / heartRateCount).toString()
        }
        data.array?.let { ecgValues.addAll(it) }
        resultType = data.status
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEcgBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ecg_text_0)
        startText = binding.startButton.text
        binding.tvCountdown.text = formatCountdown(30)
        binding.startButton.setOnClickListener {
            if (isMeasuring) {
                stopMeasure(true)
            } else {
                startMeasure()
            }
        }
        binding.btnGuide.setOnClickListener(EcgNavClickListener(this, 0))
        binding.btnList.setOnClickListener(EcgNavClickListener(this, 2))
        binding.lastCard.setOnClickListener(EcgNavClickListener(this, 3))
        viewModel.ecgUi.observe(this) {
            ecgEntity = it.model
            currentUnixTime = it.model?.unixTime
            refreshView()
        }
        refreshData()
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the list (records may have been deleted there): the card is read again.
        pendingTask = EcgActionRunnable(this, 1).also { binding.root.post(it) }
    }

    private fun startMeasure() {
        if (!BleOperateManager.getInstance().isConnected()) {
            showToast(getString(R.string.qc_text_75), 0)
            return
        }
        showToast(getString(R.string.ecg_measure_prepare_hint), 0)
        measureStartDate = DateUtil()
        heartRateSum = 0
        heartRateCount = 0
        resultType = 0
        ecgValues.clear()
        isMeasuring = true
        updateState(true)
        countdownInterval?.cancel()
        countdownInterval = Interval(0, 1, TimeUnit.SECONDS, 30, 1).life(this)
        countdownInterval?.subscribe { binding.tvCountdown.text = formatCountdown(it.toInt()) }
            ?.finish { stopMeasure(false) }
            ?.start()
        LargeDataHandler.getInstance().startSingleMeasureEcg(0x20, ecgResponseListener)
    }

    /**
     * Ends the measurement; one stopped by the user, or in which the ring gave no heart rate, is
     * not stored.
     */
    fun stopMeasure(byUser: Boolean) {
        countdownInterval?.cancel()
        isMeasuring = false
        updateState(false)
        if (byUser || heartRateCount == 0) {
            return
        }
        val entity = QcEcgEntity(
            UserConfig.getInstance().deviceAddressNoClear,
            measureStartDate.getY_M_D(),
            resultType,
            ecgValues.joinToString(","),
            measureStartDate.unixTimestamp,
            heartRateSum / heartRateCount
        )
        viewModel.insertEcgModel(entity)
        viewModel.ecgUi.value = EcgViewModel.EcgUI(true, entity)
        EventBus.getDefault().post(RefreshEcgListEvent())
    }

    fun updateState(measuring: Boolean) {
        binding.startButton.text = if (measuring) getString(R.string.qc_text_76660011) else startText
        if (!measuring) {
            binding.tvCountdown.text = formatCountdown(30)
        }
    }

    fun refreshData() {
        viewModel.queryEcgData()
    }

    fun refreshView() {
        val model = ecgEntity
        if (model == null) {
            binding.tvResult.text = "--"
            binding.tvHeart.text = "--"
            binding.tvLastTime.text = ""
        } else {
            binding.tvResult.text = EcgViewModel.getTypeText(model.type)
            binding.tvHeart.text = model.avgHeart.toString()
            binding.tvLastTime.text = DisplayDateFormatter.formatDate(DateUtil(model.unixTime, true))
        }
    }

    override fun onDestroy() {
        countdownInterval?.cancel()
        pendingTask?.let { binding.root.removeCallbacks(it) }
        super.onDestroy()
    }

    companion object {
        /** Seconds left as mm:ss. */
        fun formatCountdown(seconds: Int): String = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
