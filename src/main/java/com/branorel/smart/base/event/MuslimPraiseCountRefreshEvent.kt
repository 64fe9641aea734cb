/*
 * Carries a public Int praiseCount and a praised flag; the class is final.
 */
package com.branorel.smart.base.event

class MuslimPraiseCountRefreshEvent(val praiseCount: Int, val praised: Boolean) : MessageEvent() {
}
