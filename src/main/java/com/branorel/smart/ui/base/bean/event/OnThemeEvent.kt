/*
 * Plain holder for one mutable theme name string; not a MessageEvent.
 */
package com.branorel.smart.ui.base.bean.event

class OnThemeEvent(var themeName: String)
