// Stand-in for CameraX (androidx.camera, which no registry serves): only what the app's merged
// camera code (com.realsil.sdk.bbpro dispatchers) calls.
package androidx.camera.core.impl

/** A Config whose options can be set. */
class MutableOptionsBundle : Config {
    private val options = HashMap<String, Any?>()

    fun <T> insertOption(option: Config.Option<T>, value: T) {
        options[option.id] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> retrieveOption(option: Config.Option<T>): T {
        if (!options.containsKey(option.id)) throw IllegalArgumentException("Option does not exist: " + option.id)
        return options[option.id] as T
    }
}
