/*
 * Declares an empty device-binding repository class with no state or members.
 */
package com.branorel.smart.ui.base.repository.device

class DeviceBindRepository
