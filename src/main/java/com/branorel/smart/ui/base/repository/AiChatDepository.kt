/*
 * Turns an app language setting into speech-recognition parameters, and gathers streamed
 * recognition and translation results into running source and target text. buildAsrParams is a
 * lookup with no side effects beyond logging: it lowercases the input, picks a language family by
 * prefix and a region by substring, and falls back to US English. The shared instance from
 * getInstance keeps two builders that grow only on type 2 results (reported with finish true).
 * Type 1 results are combined with that stored text for display but are not kept. Callers set
 * callback, call clearTranslateText when a session starts, and then pass each result to
 * handleAsrResult, which reports back through the callback.
 */
package com.branorel.smart.ui.base.repository

import android.annotation.SuppressLint
import com.branorel.smart.ui.base.bean.request.app.AsrParamsBean
import com.realsil.sdk.bbpro.command.StringHelper
import com.realsil.sdk.bbpro.utils.IntentStringUtils

/**
 * getInstance returns a shared instance whose builders are already set up. The public constructor
 * leaves contentBuilder and destBuilder uninitialized, so an instance built directly must have
 * clearTranslateText called before handleAsrResult, or it throws
 * UninitializedPropertyAccessException.
 */
class AiChatDepository {

    /**
     * Source text of every type 2 result since the last clearTranslateText, appended in arrival
     * order with no separator; type 1 results never change it.
     */
    private lateinit var contentBuilder: StringBuilder
    /**
     * Target text that matches contentBuilder: each type 2 result appends its dest here at the
     * same moment its source goes into contentBuilder, so the two stay in step.
     */
    private lateinit var destBuilder: StringBuilder

    /**
     * Receives progress from handleAsrResult; every method has an empty default body, so a
     * listener overrides only what it needs.
     */
    interface TranslateCallback {
        /**
         * handleAsrResult passes the whole target text so far in src: for type 2 it includes the
         * new segment, and for type 1 it is the stored target combined with the current one. This
         * call always comes last of the three for a result.
         */
        fun onTranslateStart(src: String, sessionId: String) {}
        /**
         * finish is true for type 2 results and false for type 1; src and dst carry only the
         * current segment, not the accumulated text.
         */
        fun onTranslateResult(finish: Boolean, src: String, dst: String, sessionId: String) {}
        /**
         * Receives the whole source text so far in src; for type 2 it already includes the new
         * segment, and for type 1 it is the stored text combined with the current segment.
         */
        fun onTranslateEnd(src: String, sessionId: String) {}
    }

    companion object {
        /**
         * Assigned in the companion's init block, which runs before getInstance can be called, so
         * getInstance never sees it unset.
         */
        private lateinit var lazyInstance: Lazy<AiChatDepository>

        init {
            // SYNCHRONIZED makes concurrent first calls to getInstance create exactly one
            // instance. The apply block fills the lateinit builders, which the plain constructor
            // does not do.
            lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                AiChatDepository().apply {
                    contentBuilder = StringBuilder()
                    translatedContent = ""
                    translatedDest = ""
                    destBuilder = java.lang.StringBuilder()
                }
            }
        }

        /**
         * The first call builds the instance and later calls return the same one, so callback and
         * the accumulated text are shared by every caller.
         */
        fun getInstance(): AiChatDepository = lazyInstance.value
        /**
         * Builds three values for AsrParamsBean: a lowercase tag, the same tag with the region in
         * upper case, and a name that is mandarin except for some Chinese variants. Branches are
         * tested top to bottom and the first match returns, so their order decides overlaps.
         * Separators are not parsed: startsWith picks the language and contains finds the region
         * anywhere in the string, so "en_AU" and "en-AU" both give en-au.
         */
        @SuppressLint("DefaultLocale")
        fun buildAsrParams(appLanguage:String?): AsrParamsBean {
            // The raw value is logged before the null check.
            IntentStringUtils.logError("appLanguage:",appLanguage)
            // Null or empty input gets the same US English result as an unrecognised language at
            // the end.
            if(appLanguage.isNullOrEmpty()){
                return AsrParamsBean("en-us","en-US","mandarin")
            }
            // Kotlin's lowercase() uses the invariant locale, so matching does not change with the
            // device locale, and every later test compares against lowercase literals.
            val language = appLanguage.lowercase()
            // Input starting with cn counts as Chinese too; for example, "cn" alone falls to the
            // zh-cn default.
            if(language.startsWith("zh")||language.startsWith("cn")){
                // Traditional script is tested before hk, so "zh-Hant-HK" lowercases to
                // "zh-hant-hk", matches hant and gives zh-tw, not zh-hk.
                return if(language.contains("tw")||language.contains("hant")){
                    AsrParamsBean("zh-tw","zh-TW","taiwanese")
                }else if(language.contains("hk")){
                    AsrParamsBean("zh-hk", "zh-HK","cantonese")
                }else if (language.contains("wuu")){
                    AsrParamsBean("wuu-cn","wuu-CN","wu")
                }else if(language.contains("yue")){
                    AsrParamsBean("yue-cn","yue-CN","cantonese")
                }else if(language.contains("shandong")){
                    AsrParamsBean("zh-cn-shandong","zh-CN-shandong","shandong")
                }else if(language.contains("sichuan")){
                    AsrParamsBean("zh-cn-sichuan","zh-CN-sichuan","sichuan")
                }
                else{
                    // Any Chinese input without the markers above, such as "zh-Hans-CN" or plain
                    // "zh", ends here.
                    AsrParamsBean("zh-cn","zh-CN","mandarin")
                }
            }else if(language.startsWith("en")){
                // The first listed region whose letters appear anywhere in the string wins. For
                // example, "en_IE" becomes "en_ie", misses gb through hk in order and matches ie.
                return if(language.contains("gb")){//英语-英国
                    AsrParamsBean("en-gb","en-GB","mandarin")
                }else if(language.contains("au")){//英语-澳大利亚
                    AsrParamsBean("en-au","en-AU","mandarin")
                }else if(language.contains("ca")){//英语-加拿大
                    AsrParamsBean("en-ca","en-CA","mandarin")
                }else if(language.contains("in")){//英语-印度
                    AsrParamsBean("en-in","en-IN","mandarin")
                }else if(language.contains("nz")){//英语-新西兰
                    AsrParamsBean("en-nz","en-NZ","mandarin")
                }else if(language.contains("ph")){//英语-菲律宾
                    AsrParamsBean("en-ph","en-PH","mandarin")
                }else if(language.contains("sg")){//英语-新加坡
                    AsrParamsBean("en-sg","en-SG","mandarin")
                }else if(language.contains("za")){//英语-南非
                    AsrParamsBean("en-za","en-ZA","mandarin")
                }else if(language.contains("tz")){//英语-坦桑尼亚
                    AsrParamsBean("en-tz","en-TZ","mandarin")
                }else if(language.contains("ke")){//英语-肯尼亚
                    AsrParamsBean("en-ke","en-KE","mandarin")
                }else if(language.contains("ng")){//英语-尼日利亚
                    AsrParamsBean("en-ng","en-NG","mandarin")
                }else if(language.contains("gh")){//英语-加纳
                    AsrParamsBean("en-gh","en-GH","mandarin")
                }else if(language.contains("hk")){//英语-香港特别行政区
                    AsrParamsBean("en-hk","en-HK","mandarin")
                }else if(language.contains("ie")){//英语-爱尔兰
                    AsrParamsBean("en-ie","en-IE","mandarin")
                }else{
                    // Plain "en", "en-US" and any unlisted region land here.
                    AsrParamsBean("en-us","en-US","mandarin")
                }
            }else if(language.startsWith("ar")){
                // Arabic without a listed region falls back to ar-ae, the same result as the ae
                // match.
                return if(language.contains("ae")){//阿拉伯语-阿拉伯联合酋长国(UAE)
                    AsrParamsBean("ar-ae","ar-AE","mandarin")
                }else if(language.contains("bh")){//阿拉伯语-巴林
                    AsrParamsBean("ar-bh","ar-BH","mandarin")
                }else if(language.contains("dz")){//阿拉伯语-阿尔及利亚
                    AsrParamsBean("ar-dz","ar-DZ","mandarin")
                }else if(language.contains("eg")){//阿拉伯语-埃及
                    AsrParamsBean("ar-eg","ar-EG","mandarin")
                }else if(language.contains("il")){//阿拉伯语-以色列
                    AsrParamsBean("ar-il","ar-IL","mandarin")
                }else if(language.contains("iq")){//阿拉伯语-伊拉克
                    AsrParamsBean("ar-iq","ar-IQ","mandarin")
                }else if(language.contains("jo")){//阿拉伯语-约旦
                    AsrParamsBean("ar-jo","ar-JO","mandarin")
                }else if(language.contains("kw")){//阿拉伯语-科威特
                    AsrParamsBean("ar-kw","ar-KW","mandarin")
                }else if(language.contains("lb")){//阿拉伯语-黎巴嫩
                    AsrParamsBean("ar-lb","ar-LB","mandarin")
                }else if(language.contains("ly")){//阿拉伯语-利比亚
                    AsrParamsBean("ar-ly","ar-LY","mandarin")
                }else if(language.contains("ma")){//阿拉伯语-摩洛哥
                    AsrParamsBean("ar-ma","ar-MA","mandarin")
                }else if(language.contains("om")){//阿拉伯语-阿曼
                    AsrParamsBean("ar-om","ar-OM","mandarin")
                }else if(language.contains("ps")){//阿拉伯语-巴勒斯坦国
                    AsrParamsBean("ar-ps","ar-PS","mandarin")
                }else if(language.contains("qa")){//阿拉伯语-卡塔尔
                    AsrParamsBean("ar-qa","ar-QA","mandarin")
                }else if(language.contains("sa")){//阿拉伯语-沙特阿拉伯
                    AsrParamsBean("ar-sa","ar-SA","mandarin")
                }else if(language.contains("sy")){//阿拉伯语-叙利亚
                    AsrParamsBean("ar-sy","ar-SY","mandarin")
                }else if(language.contains("tn")){//阿拉伯语-突尼斯
                    AsrParamsBean("ar-tn","ar-TN","mandarin")
                }else if(language.contains("ye")){//阿拉伯语-也门
                    AsrParamsBean("ar-ye","ar-YE","mandarin")
                }else{
                    AsrParamsBean("ar-ae","ar-AE","mandarin")
                }
            }else if(language.startsWith("es")){
                // Spanish without a listed region, such as "es-419" or plain "es", resolves to
                // es-es.
                return if(language.contains("ar")){//西班牙语-阿根廷
                    AsrParamsBean("es-ar","es-AR","mandarin")
                }else if(language.contains("bo")){//西班牙语-玻利维亚
                    AsrParamsBean("es-bo","es-BO","mandarin")
                }else if(language.contains("cl")){//西班牙语-智利
                    AsrParamsBean("es-cl","es-CL","mandarin")
                }else if(language.contains("co")){//西班牙语-哥伦比亚
                    AsrParamsBean("es-co","es-CO","mandarin")
                }else if(language.contains("cr")){//西班牙语-哥斯达黎加
                    AsrParamsBean("es-cr","es-CR","mandarin")
                }else if(language.contains("cu")){//西班牙语-古巴
                    AsrParamsBean("es-cu","es-CU","mandarin")
                }else if(language.contains("do")){//西班牙语-多米尼加共和国
                    AsrParamsBean("es-do","es-DO","mandarin")
                }else if(language.contains("ec")){//西班牙语-厄瓜多尔
                    AsrParamsBean("es-ec","es-EC","mandarin")
                }else if(language.contains("gq")){//西班牙语-赤道几内亚
                    AsrParamsBean("es-gq","es-GQ","mandarin")
                }else if(language.contains("gt")){//西班牙语-危地马拉
                    AsrParamsBean("es-gt","es-GT","mandarin")
                }else if(language.contains("hn")){//西班牙语-洪都拉斯
                    AsrParamsBean("es-hn","es-HN","mandarin")
                }else if(language.contains("mx")){//西班牙语-墨西哥
                    AsrParamsBean("es-mx","es-MX","mandarin")
                }else if(language.contains("ni")){//西班牙语-尼加拉瓜
                    AsrParamsBean("es-ni","es-NI","mandarin")
                }else if(language.contains("pa")){//西班牙语-巴拿马
                    AsrParamsBean("es-pa","es-PA","mandarin")
                }else if(language.contains("pe")){//西班牙语-秘鲁
                    AsrParamsBean("es-pe","es-PE","mandarin")
                }else if(language.contains("pr")){//西班牙语-波多黎各
                    AsrParamsBean("es-pr","es-PR","mandarin")
                }else if(language.contains("py")){//西班牙语-巴拉圭
                    AsrParamsBean("es-py","es-PY","mandarin")
                }else if(language.contains("sv")){//西班牙语-萨尔瓦多
                    AsrParamsBean("es-sv","es-SV","mandarin")
                }else if(language.contains("us")){//西班牙语-美国
                    AsrParamsBean("es-us","es-US","mandarin")
                }else if(language.contains("uy")){//西班牙语-乌拉圭
                    AsrParamsBean("es-uy","es-UY","mandarin")
                }else if(language.contains("ve")){//西班牙语-委内瑞拉
                    AsrParamsBean("es-ve","es-VE","mandarin")
                }else{
                    AsrParamsBean("es-es","es-ES","mandarin")
                }
            }else if(language.startsWith("fr")){
                // French with no be, ca or ch in it, such as "fr-LU", resolves to fr-fr.
                return if(language.contains("be")){//法语-比利时
                    AsrParamsBean("fr-be","fr-BE","mandarin")
                }else if(language.contains("ca")){//法语-加拿大
                    AsrParamsBean("fr-ca","fr-CA","mandarin")
                }else if(language.contains("ch")){//法语-瑞士
                    AsrParamsBean("fr-ch","fr-CH","mandarin")
                }else{
                    AsrParamsBean("fr-fr","fr-FR","mandarin")
                }
            }else if(language.startsWith("pt")){
                // Only br selects Brazil; every other Portuguese input, including plain "pt",
                // gives pt-pt.
                return if(language.contains("br")){//葡萄牙语-巴西
                    AsrParamsBean("pt-br","pt-BR","mandarin")
                }else{
                    AsrParamsBean("pt-pt","pt-PT","mandarin")
                }
            }else if(language.startsWith("de")){
                return if(language.contains("ch")){//德语-瑞士
                    AsrParamsBean("de-ch","de-CH","mandarin")
                }else if(language.contains("at")){//德语-奥地利
                    AsrParamsBean("de-at","de-AT","mandarin")
                }else{
                    AsrParamsBean("de-de","de-DE","mandarin")
                }
            }else if(language.startsWith("it")){
                return if(language.contains("ch")){//意大利语-瑞士
                    AsrParamsBean("it-ch","it-CH","mandarin")
                }else{
                    AsrParamsBean("it-it","it-IT","mandarin")
                }
            }else if(language.startsWith("fi")){
                // A tag starting with fil also starts with fi, so Filipino is caught inside this
                // branch and is tested first.
                return if(language.startsWith("fil")){//菲律宾语-菲律宾
                    AsrParamsBean("fil-ph","fil-PH","mandarin")
                }else if(language.startsWith("fi")){//芬兰
                    AsrParamsBean("fi-fi","fi-FI","mandarin")
                }else{
                    AsrParamsBean("fi-fi","fi-FI","mandarin")
                }
            }else if(language.startsWith("kk")){//哈萨克
                return AsrParamsBean("kk-kz","kk-KZ","mandarin")
            }else if(language.startsWith("no")){//挪威
                // Norwegian input maps to the nb tag; for example, "no-NO" gives nb-no.
                return AsrParamsBean("nb-no","nb-NO","mandarin")
            }
            else if(language.startsWith("ja")){//日语-日本
                return AsrParamsBean("ja-jp","ja-JP","mandarin")
            }else if(language.startsWith("or")){//奥里亚语-印度
                return AsrParamsBean("or-in","or-IN","mandarin")
            }else if(language.startsWith("as")){//阿萨姆语-印度
                return AsrParamsBean("as-in","as-IN","mandarin")
            }
            else if(language.startsWith("ko")){//韩语-韩国
                return AsrParamsBean("ko-kr","ko-KR","mandarin")
            }else if(language.startsWith("hi")){//印地语-印度
                return AsrParamsBean("hi-in","hi-IN","mandarin")
            }else if(language.startsWith("th")){//泰语-泰国
                return AsrParamsBean("th-th","th-TH","mandarin")
            }else if(language.startsWith("id")){//印度尼西亚语-印度尼西亚
                return AsrParamsBean("id-id","id-ID","mandarin")
            }else if(language.startsWith("vi")){//越南语-越南
                return AsrParamsBean("vi-vn","vi-VN","mandarin")
            }else if(language.startsWith("ms")){//马来语-马来西亚
                return AsrParamsBean("ms-my","ms-MY","mandarin")
            }else if(language.startsWith("tr")){//土耳其语-土耳其
                return AsrParamsBean("tr-tr","tr-TR","mandarin")
            }
            else if(language.startsWith("fa")){//伊朗法尔西语-伊朗
                return AsrParamsBean("fa-ir","fa-IR","mandarin")
            }else if(language.startsWith("pl")){//波兰语-波兰
                return AsrParamsBean("pl-pl","pl-PL","mandarin")
            }else if(language.startsWith("nl")){//荷兰语-荷兰
                return AsrParamsBean("nl-nl","nl-NL","mandarin")
            }else if(language.startsWith("sv")){//瑞典
                return AsrParamsBean("sv-se","sv-SE","mandarin")
            }else if(language.startsWith("cs")){//捷克
                return AsrParamsBean("cs-cz","cs-CZ","mandarin")
            }
            else if(language.startsWith("ro")){//罗马尼亚语-罗马尼亚
                return AsrParamsBean("ro-ro","ro-RO","mandarin")
            }else if(language.startsWith("ur")){//乌尔都语-印度
                return AsrParamsBean("ur-in","ur-IN","mandarin")
            }
            else if(language.startsWith("hu")){//匈牙利语-匈牙利
                return AsrParamsBean("hu-hu","hu-HU","mandarin")
            }else if(language.startsWith("el")){//希腊
                return AsrParamsBean("el-gr","el-GR","mandarin")
            }else if(language.startsWith("he")){//希伯来语-以色列
                return AsrParamsBean("he-il","he-IL","mandarin")
            }else if(language.startsWith("bg")){//保加利亚语-保加利亚
                return AsrParamsBean("bg-bg","bg-BG","mandarin")
            }else if(language.startsWith("da")){//丹麦语-丹麦
                return AsrParamsBean("da-dk","da-DK","mandarin")
            }else if(language.startsWith("no")){//挪威语-挪威
                return AsrParamsBean("no-no","no-NO","mandarin")
            }
            else if(language.startsWith("uk")){//乌克兰语-乌克兰
                return AsrParamsBean("uk-ua","uk-UA","mandarin")
            }
            else if(language.startsWith("sr")){//塞尔维亚语-塞尔维亚(西里尔字母)
                return AsrParamsBean("sr-rs","sr-RS","mandarin")
            }
            else if(language.startsWith("sk")){//斯洛伐克-斯洛伐克
                return AsrParamsBean("sk-sk","sk-SK","mandarin")
            }
            else if(language.startsWith("sl")){//斯洛文尼亚
                return AsrParamsBean("sl-si","sl-SI","mandarin")
            }
            else if(language.startsWith("hr")){//克罗地亚
                return AsrParamsBean("hr-hr","hr-HR","mandarin")
            }
            else if(language.startsWith("lt")){//立陶宛
                return AsrParamsBean("lt-lt","lt-LT","mandarin")
            }
            else if(language.startsWith("lv")){//拉脱维亚
                return AsrParamsBean("lv-lv","lv-LV","mandarin")
            }
            else if(language.startsWith("et")){//爱沙尼亚
                return AsrParamsBean("et-ee","et-EE","mandarin")
            }
            else if(language.startsWith("bn-bd")){//孟加拉语-孟加拉国
                return AsrParamsBean("bn-bd","bn-BD","mandarin")
            }else if(language.startsWith("bn")){//孟加拉语-印度
                return AsrParamsBean("bn-in","bn-IN","mandarin")
            }
            else if(language.startsWith("ta")){//泰米尔语-印度
                return AsrParamsBean("ta-in","ta-IN","mandarin")
            }else if(language.startsWith("te")){//泰卢固语-印度
                return AsrParamsBean("te-in","te-IN","mandarin")
            }else if(language.startsWith("ml")){//马拉雅拉姆语-印度
                return AsrParamsBean("ml-in","ml-IN","mandarin")
            }
            else if(language.startsWith("gu")){//古吉拉特语-印度
                return AsrParamsBean("gu-in","gu-IN","mandarin")
            }
            else if(language.startsWith("kn")){//卡纳达语-印度
                return AsrParamsBean("kn-in","kn-IN","mandarin")
            }
            else if(language.startsWith("pa")){//旁遮普语（古鲁穆奇语）-印度
                return AsrParamsBean("pa-in","pa-IN","mandarin")
            }
            else if(language.startsWith("si")){//僧伽罗语-斯里兰卡
                return AsrParamsBean("si-lk","si-LK","mandarin")
            }
            else if(language.startsWith("ne")){//尼泊尔
                return AsrParamsBean("ne-np","ne-NP","mandarin")
            }
            else if(language.startsWith("km")){//柬埔寨语
                return AsrParamsBean("km-kh","km-KH","mandarin")
            }
            else if(language.startsWith("lo")){//老挝语-老挝
                return AsrParamsBean("lo-la","lo-LA","mandarin")
            }
            else if(language.startsWith("my")){//缅甸语-缅甸
                return AsrParamsBean("my-mm","my-MM","mandarin")
            }
            else if(language.startsWith("jv")){//爪哇语-印度尼西亚
                return AsrParamsBean("jv-id","jv-ID","mandarin")
            }
            else if(language.startsWith("su")){//巽他语-印度尼西亚
                return AsrParamsBean("su-id","su-ID","mandarin")
            }
            else if(language.startsWith("fil")){//菲律宾语-菲律宾
                return AsrParamsBean("fil-ph","fil-PH","mandarin")
            }
            else if(language.startsWith("af")){//南非荷兰语-南非
                return AsrParamsBean("af-za","af-ZA","mandarin")
            }
            else if(language.startsWith("sw")){//斯瓦希里语-肯尼亚
                return AsrParamsBean("sw-ke","sw-KE","mandarin")
            }
            else if(language.startsWith("am")){//阿姆哈拉语-埃塞俄比亚
                return AsrParamsBean("am-et","am-ET","mandarin")
            }
            else if(language.startsWith("mk")){//马其顿语-北马其顿
                return AsrParamsBean("mk-mk","mk-MK","mandarin")
            }
            else if(language.startsWith("mn")){//蒙古语-蒙古
                return AsrParamsBean("mn-mn","mn-MN","mandarin")
            }
            else if(language.startsWith("mr")){//马拉地语-印度
                return AsrParamsBean("mr-in","mr-IN","mandarin")
            }
            else if(language.startsWith("zu")){//祖鲁语-南非
                return AsrParamsBean("zu-za","zu-ZA","mandarin")
            }
            else if(language.startsWith("ru")){//俄语（俄语）-俄语（俄罗斯）
                return AsrParamsBean("ru-ru","ru-RU","mandarin")
            }
            else if(language.startsWith("ps")){//普什图语（普什图语）-阿富汗
                return AsrParamsBean("ps-af","ps-AF","mandarin")
            }
            else if(language.startsWith("hy")){//亚美尼亚语-亚美尼亚
                return AsrParamsBean("hy-am","hy-AM","mandarin")
            }
            else if(language.startsWith("is")){//冰岛-冰岛
                return AsrParamsBean("is-is","is-IS","mandarin")
            }
            else if(language.startsWith("ka")){//格鲁吉亚-格鲁吉亚
                return AsrParamsBean("ka-ge","ka-GE","mandarin")
            }
            else{
                // Any language not listed, for example "xx", gets US English.
                return AsrParamsBean("en-us","en-US","mandarin")
            }
        }
    }

    /**
     * Latest type 1 source text combined with the stored text. Each type 1 result replaces it and
     * clearTranslateText resets it; it is never added to contentBuilder.
     */
    private var translatedContent: String = ""
    private var translatedDest: String = ""
    /**
     * Single listener slot on the shared instance; assigning a new one replaces the previous
     * listener for every later result.
     */
    var callback: TranslateCallback? = null

    /** A new session starts with no text: the kept source and target text are dropped. */
    fun clearTranslateText() {
        // handleAsrResult only ever appends to the builders, so this is the one place the
        // accumulated text shrinks. Without it, a new session's text would start with the previous
        // session's.
        contentBuilder = StringBuilder()
        destBuilder = StringBuilder()
        translatedContent = ""
        translatedDest = ""
    }

    /**
     * Handles one recognition result: asrContent is the source segment, dest is its translation,
     * and sid is passed unchanged to every callback. Type 2 commits the segment to the builders,
     * type 1 only shows it on top of them, and any other type is ignored.
     */
    fun handleAsrResult(asrContent: String, asrType: Int, dest: String, sid: String) {
        // Nothing is accumulated while no callback is set, so results that arrive before a
        // callback is attached are dropped, not just left unreported. The callback is read once,
        // so a screen that clears it meanwhile does not end this result halfway.
        val callback = callback ?: return
        when (asrType) {
            // The segment is appended before the callbacks run, so onTranslateEnd and
            // onTranslateStart already see it. For example, stored "Hi " plus segment "there"
            // reports result "there", then end "Hi there".
            2 -> {
                contentBuilder.append(asrContent)
                destBuilder.append(dest)
                callback!!.onTranslateResult(true, asrContent, dest, sid)
                callback!!.onTranslateEnd(contentBuilder.toString(), sid)
                // The order differs from type 1: the segment result first, then the full source,
                // then the full target.
                callback!!.onTranslateStart(destBuilder.toString(), sid)
            }
            1 -> {
                // The builders are only read here, so this segment is not stored: the next type 1
                // result replaces it, and only a type 2 result adds text to the builders.
                translatedContent = StringHelper.concatPair(contentBuilder.toString(), asrContent)
                translatedDest = StringHelper.concatPair(destBuilder.toString(), dest)
                // The order here is full source, then the segment with finish false, then full
                // target.
                callback!!.onTranslateEnd(translatedContent, sid)
                callback!!.onTranslateResult(false, asrContent, dest, sid)
                callback!!.onTranslateStart(translatedDest, sid)
            }
            else -> {
                // Types other than 1 and 2 produce no callback and leave all text unchanged.
                return
            }
        }
    }
}
