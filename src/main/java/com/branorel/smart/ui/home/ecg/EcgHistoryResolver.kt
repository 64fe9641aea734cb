/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.branorel.smart.ui.home.ecg

class EcgHistoryResolver
