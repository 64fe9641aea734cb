/*
 * Returns the couple-space uid, or null when it is blank, such as "  ".
 */
package com.branorel.smart.ui.friends.model

fun LoverSpaceModel.validUidOrNull(): String? = this.uid?.takeIf { it.isNotBlank() }
