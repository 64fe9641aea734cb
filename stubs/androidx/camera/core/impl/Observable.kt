// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

/** A value source that tells its observers each new value or error. */
interface Observable<T> {
    fun addObserver(observer: Observer<in T>)
    fun removeObserver(observer: Observer<in T>)

    interface Observer<T> {
        fun onNewData(value: T?)
        fun onError(t: Throwable)
    }
}
