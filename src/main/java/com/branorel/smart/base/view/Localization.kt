/*
 * Declares an empty class whose only member is an unnamed companion object.
 */
package com.branorel.smart.base.view

class Localization {
    companion object
}
