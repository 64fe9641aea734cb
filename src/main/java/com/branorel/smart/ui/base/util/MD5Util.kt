/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, or an empty
 * string if MD5 is unavailable.
 */
package com.branorel.smart.ui.base.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun computeMd5(text: String): String {
    return try {
        val md = MessageDigest.getInstance("MD5")
        val array = md.digest(text.toByteArray(charset("UTF-8")))
        val sb = StringBuffer()
        for (i in array) {
            // Masking turns a signed byte such as -1 into 255 ("ff"), and a value like 10 gives
            // "a", which is padded to "0a".
            var hex = Integer.toHexString(i.toInt() and 0xFF)
            if (hex.length < 2) {
                hex = "0$hex"
            }
            sb.append(hex)
        }
        sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        ""
    }
}
