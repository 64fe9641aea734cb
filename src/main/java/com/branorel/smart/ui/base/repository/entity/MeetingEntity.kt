package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A recorded meeting of one ring (mac) started at createTime: its audio, the recognized text
 * (jsonContent) and what the AI made of it (summary, to-dos, mind map).
 */
@Entity(tableName = "meeting_entity", primaryKeys = ["mac", "create_time"])
data class MeetingEntity(
    @ColumnInfo(name = "mac")
    var mac: String,
    @ColumnInfo(name = "create_time")
    var createTime: Long,
    @ColumnInfo(name = "audio_file_path")
    var audioFilePath: String,
    @ColumnInfo(name = "duration")
    var duration: Long,
    @ColumnInfo(name = "meeting_theme")
    var meetingTheme: String,
    @ColumnInfo(name = "meeting_name")
    var meetingName: String,
    @ColumnInfo(name = "json_content")
    var jsonContent: String,
    @ColumnInfo(name = "meeting_summary")
    var meetingSummary: String = "",
    @ColumnInfo(name = "meeting_todo")
    var meetingTodo: String = "",
    @ColumnInfo(name = "meeting_mind_map")
    var meetingMindMap: String = "",
)
