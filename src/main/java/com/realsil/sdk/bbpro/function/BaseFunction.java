package com.realsil.sdk.bbpro.function;

import java.util.function.Function;

/**
 * Common base type for Function implementations.
 */
public abstract class BaseFunction implements Function{
}
