package com.branorel.smart.base.utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Keeps a generic type for the JSON adapters: `object : TypeToken<List<Foo>>() {}.type` is
 * List<Foo> with its argument, which a class literal cannot give.
 */
abstract class TypeToken<T> protected constructor() {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
