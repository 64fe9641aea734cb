/*
 * Declares an empty class with no fields or methods.
 */
package com.branorel.smart.ui.home.drag;

public class Test {}
