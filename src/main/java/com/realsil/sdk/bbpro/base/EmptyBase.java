/*
 * An abstract class with no members, usable only as a type.
 */
package com.realsil.sdk.bbpro.base;

public abstract class EmptyBase {
}
