/*
 * Abstract base for Supplier implementations; it adds no members of its own.
 */
package com.realsil.sdk.bbpro.support;

import java.util.function.Supplier;

public abstract class BaseSupplier implements Supplier {
}
