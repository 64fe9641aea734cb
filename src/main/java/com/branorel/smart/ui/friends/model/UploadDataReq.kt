/*
 * Pairs a list of UploadDataModel records with the uid they belong to.
 */
package com.branorel.smart.ui.friends.model

data class UploadDataReq(
    val data: List<UploadDataModel>,
    val uid: Long
)
