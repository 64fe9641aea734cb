package com.lanriren.qc_utils.date;

import java.util.Locale;

/**
 * Stand-in for the ring maker's language helper (com.lanriren.qc_utils, outside code that no
 * registry serves): reads the phone's language from the default locale.
 */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    /** True for Chinese written in simplified characters (mainland China, Singapore, or "zh-Hans"). */
    public static boolean isSimplifiedChinese() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) return false;
        String script = locale.getScript();
        if (!script.isEmpty()) return "Hans".equals(script);
        String country = locale.getCountry();
        return !("TW".equals(country) || "HK".equals(country) || "MO".equals(country));
    }
}
