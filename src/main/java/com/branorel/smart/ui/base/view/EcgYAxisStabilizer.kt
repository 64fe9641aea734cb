/*
 * Declares only an empty class, with no members, state or behavior.
 */
package com.branorel.smart.ui.base.view

class EcgYAxisStabilizer
