package com.realsil.sdk.bbpro.functional;

import kotlin.jvm.functions.Function3;

/**
 * Common base type for Function3 implementations.
 */
public abstract class BaseFunction3 implements Function3 {
}
