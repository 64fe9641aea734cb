package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A phone contact chosen for the ring (mac): its number, name, state and the first letter it is
 * sorted under.
 */
@Entity(tableName = "contacts", primaryKeys = ["mac", "phone_number"])
data class ContactsEntity(
    @ColumnInfo(name = "mac")
    var mac: String,
    @ColumnInfo(name = "phone_number")
    var phoneNumber: String,
    @ColumnInfo(name = "contact_name")
    var contactName: String,
    @ColumnInfo(name = "status")
    var status: Int,
    @ColumnInfo(name = "first_name")
    var firstName: String,
)
