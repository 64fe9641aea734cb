/*
 * Declares a marker interface with no members that marks page-2 interaction handlers.
 */
package com.branorel.smart.ui.mine.chat.dialog

interface OnPage2InteractionListener
