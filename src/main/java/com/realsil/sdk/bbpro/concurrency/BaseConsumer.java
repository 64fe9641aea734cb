/*
 * Abstract base for Consumer implementations; it adds no members of its own.
 */
package com.realsil.sdk.bbpro.concurrency;

import java.util.function.Consumer;

public abstract class BaseConsumer implements Consumer {
}
