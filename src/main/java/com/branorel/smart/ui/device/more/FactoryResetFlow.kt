package com.branorel.smart.ui.device.more

/**
 * Where a factory reset stands on a settings page: IDLE until the user confirms in the dialog,
 * CONFIRMED once the confirm button was tapped (the dialog is then dismissed), SUBMITTED once the
 * dismiss listener has sent the reset to the ring. The page's Bluetooth-off handler ignores the
 * ring's expected disconnect once the flow has left IDLE.
 */
class FactoryResetFlow {
    enum class State { IDLE, CONFIRMED, SUBMITTED }

    @JvmField
    var state: State = State.IDLE
}
