package com.branorel.smart.ui.base.api

/**
 * The server's answer: retCode 0 is success, any other code an error the screens tell apart
 * (50003 wrong password, 50004 account taken, 50012 unknown account...); data is the payload.
 */
data class QcResponse<T>(
    val retCode: Int = 0,
    val message: String? = null,
    val data: T? = null,
)

/**
 * An answer that carries only the outcome.
 */
data class QcNoDataResponse(
    val retCode: Int = 0,
    val message: String? = null,
)
