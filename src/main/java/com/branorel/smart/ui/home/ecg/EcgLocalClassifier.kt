/*
 * Declares an empty class with no members, parameters or behaviour.
 */
package com.branorel.smart.ui.home.ecg

class EcgLocalClassifier
