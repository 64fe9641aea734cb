package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.ContactsEntity

/**
 * The contacts chosen for each ring.
 */
@Dao
interface QcContactsDao : BaseDao<ContactsEntity> {
    /** The contacts of a ring, in the order they were written. */
    @Query("SELECT * FROM contacts WHERE mac = :mac ORDER BY rowid")
    fun queryByMac(mac: String): List<ContactsEntity>

    @Query("DELETE FROM contacts WHERE mac = :mac")
    fun deleteByMac(mac: String)
}
