package com.branorel.smart.base.utils

// 上次点击的时间
var lastClickTime: Long = 0
