/*
 * Declares an empty class WebUrl with no members or behaviour.
 */
package com.branorel.smart.ui.mine.privacy

class WebUrl
