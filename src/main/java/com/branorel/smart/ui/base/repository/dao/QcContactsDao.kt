package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import com.branorel.smart.ui.base.repository.entity.ContactsEntity

/**
 * The contacts chosen for each ring.
 */
@Dao
interface QcContactsDao : BaseDao<ContactsEntity>
