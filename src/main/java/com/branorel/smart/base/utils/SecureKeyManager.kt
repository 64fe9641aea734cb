package com.branorel.smart.base.utils

/**
 * The address (region) and subscription key of each AI service ("aiKeys" for transcription,
 * "translateKeys" for translation). The backend hands them out encrypted (SettingRepository);
 * nothing here decodes them: a setting of this machine supplies them (system properties
 * "<service>.url" and "<service>.key"), empty when unset.
 */
object SecureKeyManager {
    @JvmStatic
    fun getUrl(service: String): String = System.getProperty("$service.url") ?: ""

    @JvmStatic
    fun getSubscriptionKey(service: String): String = System.getProperty("$service.key") ?: ""
}
