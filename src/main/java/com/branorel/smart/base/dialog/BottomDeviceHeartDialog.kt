package com.branorel.smart.base.dialog

/**
 * The heart-rate interval picker. Like BottomDeviceScreenDialog, only its listener type is left:
 * the shared listener com.realsil.sdk.bbpro.a8.CallbackDispatcher is declared as one.
 */
class BottomDeviceHeartDialog {
    interface SelectSecondListener
}
