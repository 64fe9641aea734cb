package com.branorel.smart.ui.home.sport.bean

/**
 * Where a flat row of the expandable list lies: a group's header (viewType 0) or one of its
 * records (viewType 1, childPosition its index in the group).
 */
class ItemStatus {
    var viewType = 0
    var groupPosition = 0
    var childPosition = -1
}
