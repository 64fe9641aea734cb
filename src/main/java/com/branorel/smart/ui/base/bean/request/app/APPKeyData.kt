/*
 * Mutable holder of an open flag, false by default, and five strings that default to empty.
 */
package com.branorel.smart.ui.base.bean.request.app

class APPKeyData {
    var open = false
    var encryptedAESKey: String = ""
    var iv: String = ""
    var encryptedApiKey: String = ""
    var encryptedApiSecret: String = ""
    var keyType: String = ""
}
