/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.realsil.sdk.bbpro.base3;

public abstract class AbstractBase {
}
