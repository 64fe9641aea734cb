/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.realsil.sdk.bbpro.health;

public abstract class HealthConnectBase {
}
