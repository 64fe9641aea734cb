/*
 * Declares an empty class that has no members or behavior.
 */
package com.branorel.smart.ui.device.adapter

class MoreDeviceImagePolicy
