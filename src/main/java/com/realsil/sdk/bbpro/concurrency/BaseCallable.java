/*
 * Abstract base for Callable implementations; it adds no members of its own.
 */
package com.realsil.sdk.bbpro.concurrency;

import java.util.concurrent.Callable;

public abstract class BaseCallable implements Callable {
}
