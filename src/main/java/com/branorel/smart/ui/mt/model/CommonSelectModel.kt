/*
 * Selectable option with a display name, a mutable checked flag and an optional int, float or
 * description payload; the companion factories fill at most one payload each.
 */
package com.branorel.smart.ui.mt.model

data class CommonSelectModel(
    val name:String,
    var checked:Boolean = false,
    val value: Int = 0,
    val valueF: Float = 0F,
    val desc:String? = null
){
    companion object{
        fun simple(name:String):CommonSelectModel {
            return CommonSelectModel(
                name = name
            )
        }
        fun withInt(name:String, value:Int):CommonSelectModel{
            return CommonSelectModel(name = name, value = value)
        }
        /**
         * Unlike the other factories, this one also sets checked, which defaults to false.
         */
        fun withFloat(name:String,
                      value:Float,checked:Boolean = false):CommonSelectModel{
            return CommonSelectModel(name = name,
                checked = checked,
                valueF = value
            )
        }
    }
}
