package com.branorel.smart.ui.plate.diy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.databinding.FragmentWatchFaceDiyBinding
import com.branorel.smart.ui.base.BaseFragment
import com.branorel.smart.ui.plate.bean.DiyWatchFaceSettingBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The DIY tab of the watch face screen: the ring's custom face, with its setting
 * (diySettingBean) and brightness (picLight).
 */
class WatchFaceDiyFragment : BaseFragment() {

    lateinit var binding: FragmentWatchFaceDiyBinding
    var diySettingBean = DiyWatchFaceSettingBean()
    var picLight = diySettingBean.picLight

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWatchFaceDiyBinding.inflate(layoutInflater)
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is RefreshEvent && WatchFaceDiyFragment::class.java == messageEvent.target) {
            picLight = diySettingBean.picLight
        }
    }
}
