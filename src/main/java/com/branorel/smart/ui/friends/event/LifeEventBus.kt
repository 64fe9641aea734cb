package com.branorel.smart.ui.friends.event

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hears the EventBus events of type [type] on the main thread for as long as [owner] lives:
 * registered at once, unregistered when the owner is destroyed.
 */
class LifeEventBus<T : Any>(
    owner: LifecycleOwner,
    private val type: Class<T>,
    private val onEvent: (T) -> Unit,
) : DefaultLifecycleObserver {

    init {
        EventBus.getDefault().register(this)
        owner.lifecycle.addObserver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnyEvent(event: Any) {
        if (type.isInstance(event)) onEvent(type.cast(event)!!)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }
}
