// Stand-in for CameraX's LiveDataObservable (androidx.camera:camera-core, which no registry
// serves): only what the app's merged camera code calls.
package androidx.camera.core.impl

import androidx.lifecycle.MutableLiveData

/** An observable whose latest value (or error) is kept in a LiveData. */
class LiveDataObservable<T> {
    @JvmField
    val mLiveData = MutableLiveData<Result<T>>()

    /** Posts a value. */
    fun postValue(value: T?) = mLiveData.postValue(Result(value, null))

    /** Posts an error. */
    fun postError(error: Throwable) = mLiveData.postValue(Result(null, error))

    class Result<T>(val value: T?, val error: Throwable?) {
        fun completedSuccessfully(): Boolean = error == null
    }
}
