package com.branorel.smart.ui.device.more.ecard.bean

/**
 * A card the ring can show: its kind on the ring (below 128 a payment code, from 128 a personal
 * card) and its title.
 */
data class SoftwareCard(val type: Int, val name: String)
