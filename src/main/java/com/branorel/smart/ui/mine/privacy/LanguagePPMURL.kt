/*
 * Picks the privacy page address from the default locale: a language code starting with "zh", in
 * any letter case, selects the Chinese page.
 */
package com.branorel.smart.ui.mine.privacy

import java.util.Locale

fun getPrivacyUrl(): String {
    var url = "https://api2.vendor.example/download/static/ppm/ring.html";//英文版
    try{
        //获取当前应用的语言信息
        val currentLocale: Locale = Locale.getDefault()
        val chinese = currentLocale.language.startsWith("zh", true)
        url = if (chinese) {
            "https://api2.vendor.example/download/static/ppm/ring_cn.html"
        }else {
            "https://api2.vendor.example/download/static/ppm/ring.html"
        }
    }catch (e: Exception) {
    }
    // If reading the locale throws, the English address set first is returned.
    return url
}
