/*
 * Empty abstract type that declares nothing beyond its own name.
 */
package com.realsil.sdk.bbpro.healthconnect3;

public abstract class ReservedTwo {

}
