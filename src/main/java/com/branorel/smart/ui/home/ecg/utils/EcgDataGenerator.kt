/*
 * Declares a class whose only member is an empty companion object.
 */
package com.branorel.smart.ui.home.ecg.utils

class EcgDataGenerator {

    companion object
}
