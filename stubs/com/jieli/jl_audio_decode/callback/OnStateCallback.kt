// Stand-in for JieLi's audio decode SDK (com.jieli.jl_audio_decode), a vendor library that no
// registry serves: the callback the decoder reports on, with the members the app overrides.
package com.jieli.jl_audio_decode.callback

interface OnStateCallback {
    fun onStart()

    fun onComplete(filePath: String?)

    fun onError(code: Int, message: String?)
}
