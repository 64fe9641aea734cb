/*
 * Display data for one love certificate: day, name, background resource and unlock state.
 */
package com.branorel.smart.ui.friends.model

data class LoveCertificateModel(
    val day: Int,
    val name: String,
    val bgSrc: Int,
    val unLock: Boolean
)
