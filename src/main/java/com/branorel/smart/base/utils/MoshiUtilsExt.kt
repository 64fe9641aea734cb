package com.branorel.smart.base.utils

/**
 * 将对象序列化为 Json 字符串，结果为 null 时返回空字符串
 */
fun Any.toJson2(): String {
    val moshi = MoshiUtils.moshi
    val jsonAdapter = moshi.adapter<Any>(object : TypeToken<Any>() {}.type)
    // The adapter is built for Any, so the output depends on Moshi's handling of the runtime type.
    return jsonAdapter.toJson(this) ?: ""
}
