/*
 * Declares an empty class with no members, state or behavior.
 */
package com.branorel.smart.ui.activity

class MainCalendarSchemeLoader {

}
