package com.realsil.sdk.bbpro.functions2

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration
import com.google.firebase.datastorage.JavaDataStorage

class DataMigrationFunction(val source: Any, val kind: Int) : Function1<Any, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any? = when (kind) {
        // migrations from the shared preferences of the same name
        0 -> {
            val context = p1 as Context
            // The DataStore reads the preferences file with the same name as this storage, then
            // migrates it.
            listOf(SharedPreferencesMigration(context, (source as JavaDataStorage).name))
        }

        // builds the exception; null if the new one loses the original message
        else -> {
            val block = source as Function1<Throwable, Throwable>
            val err = p1 as Throwable
            runCatching {
                val result = block(err)
                // Keeps the wrapped error only if it keeps the original message or uses the
                // original's toString(). If the block throws, the result is also null.
                if (err.message != result.message && result.message != err.toString()) null else result
            }.getOrNull()
        }
    }
}
