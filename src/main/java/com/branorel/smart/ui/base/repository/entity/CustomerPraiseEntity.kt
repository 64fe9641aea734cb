/*
 * Room table customer_praise_entity keyed on uuid alone. Each row ties a praise count to a device
 * address, with three Long values for the create, start and end times.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "customer_praise_entity", primaryKeys = ["uuid"])
data class CustomerPraiseEntity(
    @ColumnInfo(name = "uuid") var uuid: String,
    @ColumnInfo(name = "device_address") var deviceAddress: String,
    @ColumnInfo(name = "create_time") var createTime: Long,
    @ColumnInfo(name = "start_time") var startTime: Long,
    @ColumnInfo(name = "end_time") var endTime: Long,
    @ColumnInfo(name = "praise_count") var praiseCount: Int
)
