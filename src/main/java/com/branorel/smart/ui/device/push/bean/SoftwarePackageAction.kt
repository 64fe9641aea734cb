/*
 * Declares an empty class holding an empty nested Action class.
 */
package com.branorel.smart.ui.device.push.bean

class SoftwarePackageAction {

    class Action

}
