/*
 * Shows the server's watch faces for the ring in a three-column grid and opens the install screen
 * for a tapped face. The grid is set up in loadDataOnce and fills whenever the view model posts to
 * marketLiveData. A RefreshEvent aimed at this class triggers that reload. A tap goes through
 * onFaceClick, which reads the view model's watchFaces and selected lists, and onDestroy releases
 * both the handler and the EventBus registration.
 */
package com.branorel.smart.ui.plate.market

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.FragmentWatchMarketBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.plate.adapter.MarketWatchFaceListAdapter
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.realsil.sdk.bbpro.market.WatchMarketRunnable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * The market tab of the watch face screen: the faces the server offers for the ring, three a row;
 * a tap opens the install screen of that face.
 */
class WatchMarketFragment : BaseFragment() {

    private lateinit var binding: FragmentWatchMarketBinding
    val viewModel: WatchMarketViewModel by koinViewModel()
    lateinit var adapter: MarketWatchFaceListAdapter
    /**
     * Main-thread handler for the WatchMarketRunnable posts; onDestroy clears everything pending
     * on it.
     */
    val handler = Handler(Looper.getMainLooper())

    /** The most faces the ring holds at once. */
    val maxWatchFaces = 10

    fun viewModel(): WatchMarketViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWatchMarketBinding.inflate(layoutInflater)
        // Registration happens here, so events can arrive before loadDataOnce has created the
        // adapter.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun loadDataOnce() {
        adapter = MarketWatchFaceListAdapter(requireContext())
        binding.marketRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.marketRecyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onFaceClick(position) }
        // Observed with the view's lifecycle, so the grid gets updates only while its view exists.
        viewModel.marketLiveData.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
        handler.post(WatchMarketRunnable(this, 0))
    }

    /** A tap on a market face: the same checks as the dispatcher's market branch, then install. */
    private fun onFaceClick(position: Int) {
        // Taps are deferred while fewer than half of serverMarketSize faces are loaded. With 4
        // faces and a size of 10, 8 < 10, so a runnable is posted for 6 s later and nothing opens.
        if (viewModel.watchFaces.size * 2 < UserConfig.getInstance().serverMarketSize) {
            handler.postDelayed(WatchMarketRunnable(this, 1), 6000L)
        } else if (viewModel.selected.size >= maxWatchFaces) {
            showToast(getString(R.string.qc_text_268).format(maxWatchFaces), Toast.LENGTH_SHORT)
        } else if (!BleOperateManager.getInstance().isConnected()) {
            showToast(getString(R.string.plate_not_connected), Toast.LENGTH_SHORT)
        } else {
            // position indexes watchFaces, which holds the same beans that loadData posted to the
            // adapter.
            val watchFace = viewModel.watchFaces[position].watchFace
            startActivity(
                WatchFaceInstallActivity.intent(requireContext(), watchFace.name)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending runnables hold this fragment, so all of them are dropped here.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshEvent && WatchMarketFragment::class.java == messageEvent.target) {
            // The adapter check ignores refreshes that arrive before loadDataOnce has run.
            if (::adapter.isInitialized) viewModel.loadData()
        }
    }
}
