// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.video.internal.compat.quirk

/** The quirks of this device; none is known here unless added. */
object DeviceQuirks {
    private val quirks = ArrayList<Any>()

    @JvmStatic
    fun <T> get(quirkClass: Class<T>): T? = quirks.firstOrNull { quirkClass.isInstance(it) }?.let { quirkClass.cast(it) }

    @JvmStatic
    fun add(quirk: Any) {
        quirks.add(quirk)
    }
}
