/*
 * A home-list entry of view type 9 that carries no data.
 */
package com.branorel.smart.ui.home.healthy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class LastGpsSportItem : MultiItemEntity {

    override val itemType: Int
        get() = 9
}
