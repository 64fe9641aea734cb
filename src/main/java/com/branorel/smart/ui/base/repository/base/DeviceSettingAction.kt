/*
 * Declares an empty class nesting an empty Action class, both without members.
 */
package com.branorel.smart.ui.base.repository.base

class DeviceSettingAction {
    class Action
}
