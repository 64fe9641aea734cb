package com.branorel.smart.ui.config.supdia.acp

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * A screen with no view of its own that asks for the permissions named in its "permissions"
 * extra (a string array) and closes once they are answered; it closes at once when every one of
 * them is already granted or none is named.
 */
class AcpActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val missing = intent.getStringArrayExtra(EXTRA_PERMISSIONS).orEmpty()
            .filter { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            finish()
        } else {
            requestPermissions(missing.toTypedArray(), REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        finish()
    }

    companion object {
        const val EXTRA_PERMISSIONS = "permissions"
        private const val REQUEST_CODE = 0x0acb
    }
}
