/*
 * Holds one dial's name, three URL strings, a price as a number and as text, and a status code;
 * every field defaults to empty or zero.
 */
package com.branorel.smart.ui.plate.bean

data class DialBean(
        val name: String ="",
        val preImageUrl: String ="",
        val localImageUrl: String ="",
        val binUrl:String ="",
        val price:Float =0f,
        val strPrice:String ="",
        val status:Int=0
)
