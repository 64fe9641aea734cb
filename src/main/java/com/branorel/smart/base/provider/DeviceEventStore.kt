/*
 * Declares an empty class with no members or behavior.
 */
package com.branorel.smart.base.provider

class DeviceEventStore
