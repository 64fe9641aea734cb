/*
 * Generic Room write operations that each entity DAO here inherits, so every table gets single and
 * batch insert, update and delete for its own entity type.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {
    // 表示当插入一个存在的对象的时候怎么处理，这里设置为替换原来的对象
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: T)

    @Delete
    fun delete(item: T)

    @Update
    fun update(item: T)

    // 批量插入
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(item: List<T>)

    // 批量删除
    @Delete
    fun deleteList(list: List<T>)
}
