/*
 * Declares an abstract class with no fields or methods.
 */
package com.realsil.sdk.bbpro.healthconnect3;

public abstract class EmptyRecordBase {
}
