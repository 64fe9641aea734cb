package com.branorel.smart.ui.wifi

/**
 * 存储相关
 */
class StorageUtils {
}
