package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.UserEntity

/**
 * The users signed in on this phone, by the uid the server gave.
 */
@Dao
interface QcUserDao : BaseDao<UserEntity> {
    @Query("SELECT * FROM user_entity WHERE uid = :uid LIMIT 1")
    fun queryUserByUid(uid: Long): UserEntity?
}
