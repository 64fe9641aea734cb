/*
 * Declares only an empty nested Range class and an empty companion object.
 */
package com.branorel.smart.ui.newy.link_builder

class LinkBuilder {
    class Range

    companion object {
    }
}
