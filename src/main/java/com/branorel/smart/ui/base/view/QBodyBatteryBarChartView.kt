package com.branorel.smart.ui.base.view

/** The home body battery card's bar chart: the body battery screen's chart. */
typealias QBodyBatteryBarChartView = QBodyBatteryChartView
