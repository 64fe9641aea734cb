/*
 * Small static helpers that do fixed integer formulas, put values into intents and bundles, join
 * and log strings, fill maps and sets, and register Koin definitions. Each helper works only on
 * its arguments, and the object keeps no state.
 */
package com.realsil.sdk.bbpro.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.view.BaseChartView
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

object IntentStringUtils {

    @JvmStatic
    fun scaleStepOffset(scale: Int, stepDiv: Int, factor: Int, offset: Int): Int {
        // Integer division truncates before the multiply: (25, 10, 3, 1) gives 25 / 10 = 2, then 2
        // * 3 = 6, then 6 + 1 = 7. A stepDiv of 0 throws ArithmeticException.
        return (((scale / stepDiv) * factor) + offset)
    }

    @JvmStatic
    fun subtractScaled(base: Int, periods: Int, weight: Int, mul: Int, div: Int, intercept: Int): Int {
        // Evaluated left to right, truncating at each division: (100, 3, 2, 5, 4, 50) gives 33,
        // 66, 330 and 82, and returns 50 - 82 = -32.
        return intercept - ((((base / periods) * weight) * mul) / div)
    }

    @JvmStatic
    fun putDoubleExtra(value: Number, into: Intent, key: String, tag: String) {
        // Any Number is converted to Double, so an Int 3 is stored as 3.0 and must be read back as
        // a double extra.
        into.putExtra(key, value.toDouble())
    }

    @JvmStatic
    fun mulDivAdd(base: Int, mul: Int, div: Int, core: Int): Int {
        // Multiplies before dividing: (7, 3, 2, 10) gives 21 / 2 = 10, plus 10 is 20.
        return ((base * mul) / div) + core
    }

    @JvmStatic
    fun ratioWithOffset(qty: Int, unit: Int, total: Int, mul: Int, div: Int, offset: Int): Int {
        // The remainder total - qty * unit is scaled by mul / div: (2, 30, 100, 3, 4, 5) gives 40,
        // 120, 30 and then 35.
        return (((total - (qty * unit)) * mul) / div) + offset
    }

    @JvmStatic
    fun findChartIndex(value: Int, series: IntArray): Int {
        // findNearest takes the series first, so the argument order is swapped here.
        return BaseChartView.findNearest(series, value)
    }

    /**
     * Declares a view model's definition in the module. Koin 3.5 keeps no view-model flag on a
     * definition (a view model is a factory), so defBlock needs nothing more.
     */
    @JvmStatic
    fun declareDefinition(isSingle: Boolean, dsl: Module, chainStart: BeanDefinition<*>, defBlock: BeanDefinition<*>) {
        addDefinition(isSingle, dsl, chainStart)
    }

    @JvmStatic
    fun newBundleWithInt(value: Int, key: String): Bundle {
        val b = Bundle()
        b.putInt(key, value)
        return b
    }

    /** An intent for cls carrying extras; the caller's mode (1: the support chat's sign-in) is not put in it. */
    @JvmStatic
    fun createIntent(context: Context, cls: Class<*>, mode: Int, extras: Bundle): Intent {
        return Intent(context, cls).putExtras(extras)
    }

    @JvmStatic
    fun addXTextChange(list: ArrayList<BaseChartView.XTextChange>, item: BaseChartView.XTextChange): BaseChartView.XTextChange {
        list.add(item)
        // Returns a newly constructed XTextChange rather than item.
        return BaseChartView.XTextChange()
    }

    @JvmStatic
    fun putStringResource(ctx: Context, resId: Int, map: HashMap<Int?, String>, key: Int?, seed: Int): Int? {
        // A null key is allowed, a repeated key overwrites the earlier string, and seed is
        // returned unchanged.
        map[key] = ctx.getString(resId)
        return seed
    }

    @JvmStatic
    fun getByStringKey(id: Int, suffix: String?, map: ArrayMap<String, Any>): Any? {
        // The key is the decimal id followed by suffix, so (5, "_a") looks up "5_a", and a null
        // suffix is written as the text null.
        return map[(((id)).toString() + suffix)]
    }

    @JvmStatic
    fun getByIntKey(key: Int, map: Map<Int, *>): Any? {
        return map[key]
    }

    @JvmStatic
    fun buildPairString(first: Int, second: Int, firstDelimiter: String, secondDelimiter: String?): String {
        // (3, 4, "(", ",") gives "(3,4"; a null secondDelimiter is written as null.
        return StringBuilder(firstDelimiter)
            .append((first))
            .append(secondDelimiter)
            .append(second)
            .toString()
    }

    @JvmStatic
    fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
        // The builder is changed in place, and its whole contents are returned, not just the two
        // appended parts.
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun concatStrings(first: String?, second: String?): StringBuilder {
        return StringBuilder().append(first).append(second)
    }

    @JvmStatic
    fun buildIntString(v: Int, prefix: String, suffix: String?): StringBuilder {
        return StringBuilder(prefix).append(v).append(suffix)
    }

    @JvmStatic
    fun appendIntAndString(builder: StringBuilder, v: Int, text: String?): String {
        builder.append(v)
        builder.append(text)
        return builder.toString()
    }

    @JvmStatic
    fun appendLongAndString(builder: StringBuilder, v: Long, text: String?): String {
        builder.append(v)
        builder.append(text)
        return builder.toString()
    }

    @JvmStatic
    fun appendIntAndChar(builder: StringBuilder, v: Int, symbol: Char): String {
        builder.append(v)
        builder.append(symbol)
        return builder.toString()
    }

    @JvmStatic
    fun logErrorWithCode(code: Int, content: String) {
        // content comes first and code last: ("code=", 7) logs "code=7" at error level.
        XLog.e(StringBuilder(content).append(code).toString())
    }

    @JvmStatic
    fun appendViewInfo(view: RecyclerView, builder: StringBuilder): String {
        builder.append(" " + view + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context)
        return builder.toString()
    }

    @JvmStatic
    fun concatThree(prefix: String, first: String?, second: String?): String {
        return StringBuilder(prefix).append(first).append(second).toString()
    }

    @JvmStatic
    fun appendInt(v: Int, text: String): String {
        return StringBuilder(text).append(v).toString()
    }

    @JvmStatic
    fun putBooleanExtra(value: Boolean?, into: Intent, key: String, tag: String) {
        // A null value throws NullPointerException before anything is put into the intent.
        into.putExtra(key, value!!)
    }

    @JvmStatic
    fun putCharExtra(value: Char?, into: Intent, key: String, tag: String) {
        into.putExtra(key, value!!)
    }

    @JvmStatic
    fun putByteExtra(value: Number, into: Intent, key: String, tag: String) {
        // toByte keeps the low 8 bits, so 300 is stored as 44.
        into.putExtra(key, value.toByte())
    }

    @JvmStatic
    fun logError(text: String, v: String?) {
        XLog.e(StringBuilder(text).append(v).toString())
    }
    @JvmStatic
    fun addAllToSet(set: HashSet<String>, first: String, second: String, third: String, fourth: String) {
        // Equal strings collapse into one entry, so the set may grow by fewer than four.
        set.add(first); set.add(second); set.add(third); set.add(fourth)
    }

    @JvmStatic
    fun appendAndLogInt(sb: StringBuilder, v: Int) {
        // sb keeps the appended number after the call, and its whole contents are logged.
        sb.append(v)
        val text = sb.toString()
        XLog.e(text)
    }

    /**
     * Declares the definition in the module, as a factory; isSingle is the override flag of older
     * Koin, which Koin 3.5 leaves to the application (allowOverride).
     */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun addDefinition(isSingle: Boolean, dsl: Module, chainStart: BeanDefinition<*>) {
        // FactoryInstanceFactory makes Koin build a new instance on each resolution, and
        // indexPrimaryType indexes it under the definition's primary type. The cast only widens
        // the type parameter.
        dsl.indexPrimaryType(FactoryInstanceFactory(chainStart as BeanDefinition<Any>))
    }

}
