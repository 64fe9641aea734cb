/*
 * Declares an empty class with no fields, constructor arguments or behaviour.
 */
package com.branorel.smart.ui.plate.bean

class DialItemBean
