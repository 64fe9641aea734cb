/*
 * Mutable view state with defaults throughout; levelModel defaults to LoveLevelModel(0, 0).
 */
package com.branorel.smart.ui.friends.bean

import com.branorel.smart.ui.friends.model.LoveLevelModel

data class LoverSpaceViewBean(var day:Int = 0, var name: String = "",var loverName: String = "", var levelModel: LoveLevelModel = LoveLevelModel(0,0), var date: String = "")
