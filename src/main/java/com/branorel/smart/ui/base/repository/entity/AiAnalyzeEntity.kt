package com.branorel.smart.ui.base.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

/**
 * create_time alone is the primary key, so two analyses stamped with the same millisecond collide
 * whatever their device or type. owner_uid and cache_eligible default to 0 at the column level,
 * letting rows lacking them load as owner 0 and not cache eligible. isOpen is ignored by Room and
 * only lives in memory. Parcelled field by field in constructor order (isOpen is not parcelled).
 */
@Entity(tableName = "ai_analyze_entity", primaryKeys = ["create_time"])
data class AiAnalyzeEntity(
    @ColumnInfo(name = "device_address")
    var deviceAddress:String,
    @ColumnInfo(name = "date_str")
    var dateStr:String,
    @ColumnInfo(name = "analyze_type")
    var analyzeType:Int,
    @ColumnInfo(name = "content")
    var content:String,
    @ColumnInfo(name = "score")
    var score:Int,
    @ColumnInfo(name = "create_time")
    var createTime:Long, //key 创建时间的时间戳。
    @ColumnInfo(name = "start_time")
    var startTime:Long,//这条数据 开始的时间
    @ColumnInfo(name = "end_time")
    var endTime:Long,   //这条数据 截止的时间
    @ColumnInfo(name = "language_code")
    var languageCode: String,
    @ColumnInfo(name = "owner_uid", defaultValue = "0")
    var ownerUid: Long = 0L,
    @ColumnInfo(name = "cache_eligible", defaultValue = "0")
    var cacheEligible: Boolean = false,
):Parcelable{
    //这个数据是否是打开状态
    @Ignore
    var isOpen = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceAddress)
        dest.writeString(dateStr)
        dest.writeInt(analyzeType)
        dest.writeString(content)
        dest.writeInt(score)
        dest.writeLong(createTime)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeString(languageCode)
        dest.writeLong(ownerUid)
        dest.writeInt(if (cacheEligible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AiAnalyzeEntity> {
            override fun createFromParcel(source: Parcel): AiAnalyzeEntity = AiAnalyzeEntity(
                source.readString()!!, source.readString()!!, source.readInt(), source.readString()!!,
                source.readInt(), source.readLong(), source.readLong(), source.readLong(),
                source.readString()!!, source.readLong(), source.readInt() != 0,
            )

            override fun newArray(size: Int): Array<AiAnalyzeEntity?> = arrayOfNulls(size)
        }
    }
}
