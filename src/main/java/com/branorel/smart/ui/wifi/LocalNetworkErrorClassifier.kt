package com.branorel.smart.ui.wifi

/**
 * 局域网网络错误分类器
 */
class LocalNetworkErrorClassifier {
}
