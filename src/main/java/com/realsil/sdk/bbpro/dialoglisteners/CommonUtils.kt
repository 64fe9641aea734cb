/*
 * Stateless helpers that each do one small job: joining values with StringBuilder, filling Intents
 * and protobuf builders, and running batches of SQL. No state is shared between calls. Several
 * helpers change the builder, list, map or Intent that the caller passes in, and also return a
 * value so the call can sit inside a larger expression.
 */
package com.realsil.sdk.bbpro.dialoglisteners

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.health.connect.client.units.Mass
import androidx.health.platform.client.proto.DataProto
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.view.getStringRes
import java.time.Instant
import java.util.LinkedHashMap
import java.util.concurrent.Flow

object CommonUtils {
    /**
     * Adds i to the instant's hash code, then multiplies by i1. For example, a hash of 10 with i=3
     * and i1=31 gives 403. Int arithmetic wraps silently on overflow.
     */
    fun hashTimes(instant: Instant, i: Int, i1: Int): Int {
        return (instant.hashCode() + i) * i1
    }

    fun currentUnixTime(): Long {
        return DateUtil().unixTimestamp
    }

    fun newIntent(activity: FragmentActivity, c: Class<*>, i: Int, bundle: Bundle?): Intent {
        val intent = Intent(activity, c)
        // Assignment replaces any flags the Intent already had; it does not combine with them.
        intent.flags = i
        // A null bundle throws NullPointerException here, before the Intent is returned.
        intent.putExtras(bundle!!)
        return intent
    }

    fun buildFieldDescriptor(protobuf: AtProtobuf, builder: FieldDescriptor.Builder): FieldDescriptor {
        // Turns the AtProtobuf builder into the annotation that the descriptor carries.
        val annotation = protobuf.build()
        // Keyed by annotation type, so a second annotation of the same type replaces the first.
        // The descriptor gets a copied, read-only map, so later changes to the builder do not
        // reach descriptors already built.
        return builder.withProperty(annotation).build()
    }

    fun putMappedValue(i: Int, map: LinkedHashMap<Any?, Any?>, integer: Int?, i1: Int): Int {
        // A null key is allowed. An existing key gets the new string but keeps its place in
        // insertion order.
        map.set(integer, getStringRes(i))
        // Returns i1 unchanged, so callers can use the call as an expression.
        return i1
    }

    fun <T> getFromEnd(i: Int, list: ArrayList<T>?): T {
        // i counts back from the end: 1 gives the last element and list.size gives the first. 0 or
        // any value above the size throws IndexOutOfBoundsException, and a null list throws
        // NullPointerException.
        return list!!.get(list.size - i)
    }

    fun appendAndGet(builder: StringBuilder, s: String, s1: String, list: ArrayList<Any?>, i: Int): Any? {
        // The builder is changed before the lookup, so the text stays appended even if index i
        // throws.
        builder.append(s)
        builder.append(s1)
        return list.get(i)
    }

    fun concatLong(l: Long, s: String): String {
        // The prefix s comes first: concatLong(42, "id=") gives "id=42".
        return StringBuilder(s).append(l).toString()
    }

    fun appendClassName(c: Class<*>, builder: StringBuilder, s: String): String {
        // getName gives the binary name, so a nested class appears as Outer$Inner.
        builder.append(c.getName())
        builder.append(s)
        // Returns everything in the builder, including any text it held before this call.
        return builder.toString()
    }

    fun concatObject(o: Any?, s: String): String {
        // A null value is appended as the text "null", and the same holds for the Uri and Fragment
        // variants below.
        return StringBuilder(s).append(o).toString()
    }

    fun concatUri(s: String, uri: Uri?): String {
        return StringBuilder(s).append(uri).toString()
    }

    fun concatFragment(s: String, fragment: Fragment?, s1: String): String {
        return StringBuilder(s).append(fragment).append(s1).toString()
    }

    fun appendBoolean(builder: StringBuilder, z: Boolean, s: String): String {
        builder.append(z)
        builder.append(s)
        return builder.toString()
    }

    fun concatWithInt(s: String, i: Int, s1: String, s2: String, s3: String): StringBuilder {
        // The int comes after s1 and s2: concatWithInt("a", 5, "b", "c", "d") gives "abc5d".
        return StringBuilder(s).append(s1).append(s2).append(i).append(s3)
    }

    fun concatThree(s: String, s1: String, s2: String): StringBuilder {
        return StringBuilder(s).append(s1).append(s2)
    }

    fun appendPair(i: Int, i1: Int, s: String, s1: String, builder: StringBuilder) {
        // Writes i, s, i1, s1 in that order: 3, 4, "x", "y" gives "3x4y". The result is left only
        // in the builder.
        builder.append(i)
        builder.append(s)
        builder.append(i1)
        builder.append(s1)
    }

    fun logDebug(i: Int, s: String, s1: String) {
        // s1 is the log tag and the message is s followed by i.
        Log.d(s1, StringBuilder(s).append(i).toString())
    }

    fun addFourInts(i: Int, list: ArrayList<Int>, i1: Int, i2: Int, i3: Int) {
        list.add(i)
        list.add(i1)
        list.add(i2)
        list.add(i3)
    }

    fun setMassValue(mass: Mass, builder: DataProto.DataPoint.Builder, s: String) {
        // The mass is stored in kilograms as a double under key s. A value already under that key
        // is replaced.
        builder.putValues(s, DataProto.Value.newBuilder().setDoubleVal(mass.inKilograms).build())
    }

    fun execSqlAll(database: SupportSQLiteDatabase, s: String, s1: String, s2: String, s3: String) {
        // Statements run one after another, and no transaction is opened here. If a later
        // statement throws, the earlier ones stay applied unless the caller wrapped the call in a
        // transaction.
        database.execSQL(s)
        database.execSQL(s1)
        database.execSQL(s2)
        database.execSQL(s3)
    }

    fun putFloatExtra(number: Number, intent: Intent, s: String, s1: String) {
        intent.putExtra(s, number.toFloat())
    }

    fun throwNull(subscriber: Flow.Subscriber<*>?) {
        // Throws whatever the argument is, so this call never returns normally.
        throw NullPointerException()
    }

    fun putIntExtra(number: Number, intent: Intent, s: String, s1: String) {
        // toInt truncates toward zero, so 2.9 becomes 2.
        intent.putExtra(s, number.toInt())
    }

    fun putLongExtra(number: Number, intent: Intent, s: String, s1: String) {
        intent.putExtra(s, number.toLong())
    }

    fun putShortExtra(number: Number, intent: Intent, s: String, s1: String) {
        // toShort keeps only the low 16 bits, so 70000 becomes 4464.
        intent.putExtra(s, number.toShort())
    }

    fun scaleValue(f: Float, f1: Float, f2: Float, f3: Float): Float {
        // Shifts by f1, scales by f2, then offsets by f3: (10 - 2) * 0.5 + 1 gives 5.
        return (f - f1) * f2 + f3
    }

}
