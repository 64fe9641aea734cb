/*
 * Declares no members and is used only as a type.
 */
package com.branorel.smart.ui.device.contact.helper

interface OnStartDragListener
