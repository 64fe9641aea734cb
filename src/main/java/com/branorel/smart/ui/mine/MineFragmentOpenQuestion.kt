/*
 * Handles a click on a settings row by choosing a localized help page address and opening the
 * question screen with it. Two flags on the shared UserConfig singleton pick one of three page
 * families: y27 when bodyTag is set, otherwise y25 when bindDeviceTypeIsBand is set, otherwise
 * qring2. Within each family the default locale's language code picks a page suffix, with English
 * as the fallback. The address is passed to FQuestionActivity as a Bundle string extra, and the
 * activity is started from the fragment given at construction.
 */
package com.branorel.smart.ui.mine

import android.os.Bundle
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.mine.question.FQuestionActivity
import java.util.Locale

class MineFragmentOpenQuestion(
    val fragment: MineFragment
) : QSettingItem.OnLSettingItemClick {

    /**
     * Both flags are read on each click, so a change in UserConfig between clicks takes effect
     * without rebuilding this handler. The !! throws NullPointerException if the singleton
     * instance is not set.
     */
    override fun click() {
        // bodyTag is checked first, so when it is true the device type flag is never read.
        if (UserConfig.instance!!.bodyTag) {
            // language holds only the language code, with no country, so locales such as pt_BR or
            // zh_TW give pt or zh and get the same page as their base language.
            val language = Locale.getDefault().language
            // The first matching prefix wins, and any code not listed falls through to the English
            // page. Example: a default locale of de_AT gives de, which picks q_de.
            val url: String =
                if (language.startsWith("zh")) { //Chinese
                    "https://api2.vendor.example/questionWeb/y27/index.html#/q_cn"
                } else if (language.startsWith("es")) { //Spanish
                    "https://api2.vendor.example/questionWeb/y27/index.html#/q_es"
                } else if (language.startsWith("ja")) { //Japanese
                    "https://api2.vendor.example/questionWeb/y27/index.html#/q_ja"
                } else if (language.startsWith("de")) { //Germany
                    "https://api2.vendor.example/questionWeb/y27/index.html#/q_de"
                } else if (language.startsWith("fr")) { //French
                    "https://api2.vendor.example/questionWeb/y27/index.html#/q_fr"
                } else if (language.startsWith("cs")) { //cs
                    "https://api2.vendor.example/questionWeb/y27/index.html#/q_cs"
                } else if (language.startsWith("sk")) { //sk
                    "https://api2.vendor.example/questionWeb/y27/index.html#/q_sk"
                } else if (language.startsWith("hu")) { //hu
                    "https://api2.vendor.example/questionWeb/y27/index.html#/q_hu"
                } else if (language.startsWith("pt")) { //pt
                    "https://api2.vendor.example/questionWeb/y27/index.html#/q_pt"
                } else {
                    "https://api2.vendor.example/questionWeb/y27/index.html#/q_en"
                }
            // The address travels as the string extra named url, so whatever reads it on the
            // question screen must use the same key.
            val bundle = Bundle()
            bundle.putString("url", url)

            fragment.startActivity<FQuestionActivity>(extra = bundle)
        } else {
            // This is reached only when bodyTag is false. A true value picks the y25 pages, and
            // false falls through to qring2.
            if (UserConfig.instance!!.bindDeviceTypeIsBand) {
                val language = Locale.getDefault().language
                // Unlike the other two branches, this list maps tr and has no pt entry. A
                // Portuguese locale therefore gets the English page here, while a Turkish one gets
                // q_tr.
                val url: String =
                    if (language.startsWith("zh")) { //Chinese
                        "https://api2.vendor.example/questionWeb/y25/index.html#/q_cn"
                    } else if (language.startsWith("es")) { //Spanish
                        "https://api2.vendor.example/questionWeb/y25/index.html#/q_es"
                    } else if (language.startsWith("ja")) { //Japanese
                        "https://api2.vendor.example/questionWeb/y25/index.html#/q_ja"
                    } else if (language.startsWith("de")) { //Germany
                        "https://api2.vendor.example/questionWeb/y25/index.html#/q_de"
                    } else if (language.startsWith("fr")) { //French
                        "https://api2.vendor.example/questionWeb/y25/index.html#/q_fr"
                    } else if (language.startsWith("cs")) { //cs
                        "https://api2.vendor.example/questionWeb/y25/index.html#/q_cs"
                    } else if (language.startsWith("sk")) { //sk
                        "https://api2.vendor.example/questionWeb/y25/index.html#/q_sk"
                    } else if (language.startsWith("hu")) { //hu
                        "https://api2.vendor.example/questionWeb/y25/index.html#/q_hu"
                    } else if (language.startsWith("tr")) { //tr
                        "https://api2.vendor.example/questionWeb/y25/index.html#/q_tr"
                    } else {
                        "https://api2.vendor.example/questionWeb/y25/index.html#/q_en"
                    }
                // The extra key and target activity are the same as in the y27 branch; only the
                // address differs.
                val bundle = Bundle()
                bundle.putString("url", url)

                fragment.startActivity<FQuestionActivity>(extra = bundle)
            } else {
                val language = Locale.getDefault().language
                // The language list matches the y27 branch, so tr falls back to English here.
                val url: String =
                    if (language.startsWith("zh")) { //Chinese
                        "https://api2.vendor.example/questionWeb/qring2/index.html#/q_cn"
                    } else if (language.startsWith("es")) { //Spanish
                        "https://api2.vendor.example/questionWeb/qring2/index.html#/q_es"
                    } else if (language.startsWith("ja")) { //Japanese
                        "https://api2.vendor.example/questionWeb/qring2/index.html#/q_ja"
                    } else if (language.startsWith("de")) { //Germany
                        "https://api2.vendor.example/questionWeb/qring2/index.html#/q_de"
                    } else if (language.startsWith("fr")) { //French
                        "https://api2.vendor.example/questionWeb/qring2/index.html#/q_fr"
                    } else if (language.startsWith("cs")) { //cs
                        "https://api2.vendor.example/questionWeb/qring2/index.html#/q_cs"
                    } else if (language.startsWith("sk")) { //sk
                        "https://api2.vendor.example/questionWeb/qring2/index.html#/q_sk"
                    } else if (language.startsWith("hu")) { //hu
                        "https://api2.vendor.example/questionWeb/qring2/index.html#/q_hu"
                    } else if (language.startsWith("pt")) { //pt
                        "https://api2.vendor.example/questionWeb/qring2/index.html#/q_pt"
                    } else {
                        "https://api2.vendor.example/questionWeb/qring2/index.html#/q_en"
                    }
                val bundle = Bundle()
                bundle.putString("url", url)

                // Every branch ends in this same call, so each click starts exactly one activity.
                fragment.startActivity<FQuestionActivity>(extra = bundle)
            }
        }
    }

}
