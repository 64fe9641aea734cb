/*
 * Room row for a recorded audio file keyed by its creation time, with a cached speech
 * transcription. An empty speechTextJson means no transcription is cached, and a fixed marker
 * string stands for a cached transcription that came back empty. The class also carries UI
 * selection flags that are not stored, and can convert itself to a RecordEntity.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import com.lanriren.ble.base.communication.entity.RecordEntity

@Entity(tableName = "audio_file_entity", primaryKeys = ["create_time"])
data class AudioFileEntity(
    @ColumnInfo(name = "create_time")
    val createTime: Long = 0,
    @ColumnInfo(name = "device_address")
    var deviceAddress: String = "",
    @ColumnInfo(name = "file_name")
    val fileName: String = "",
    @ColumnInfo(name = "file_path")
    val filePath: String = "",
    @ColumnInfo(name = "duration")
    var duration: Int = 0,
    @ColumnInfo(name = "speech_text_json")
    val speechTextJson: String = "",
) {
    companion object {
        const val EMPTY_TRANSCRIPTION_MARKER: String = "__QC_EMPTY_TRANSCRIPTION__"

        /**
         * Turns an empty result into the marker, so hasTranscriptionCache later reports true and
         * the file is not treated as untranscribed.
         */
        fun cacheSpeechText(text: String): String {
            return if (text.isEmpty()) EMPTY_TRANSCRIPTION_MARKER else text
        }
    }

    @Ignore
    var isEditModel: Boolean = false

    @Ignore
    var editSelect: Boolean = false

    @Ignore
    var audioIsHandle: Boolean = false

    fun hasTranscriptionCache(): Boolean {
        return speechTextJson.isNotEmpty()
    }

    /**
     * Reverses cacheSpeechText: the marker reads back as an empty string, and any other text is
     * returned unchanged.
     */
    fun displaySpeechText(): String {
        return if (speechTextJson == EMPTY_TRANSCRIPTION_MARKER) "" else speechTextJson
    }

    fun toRecordEntity(): RecordEntity {
        val recordEntity = RecordEntity()
        recordEntity.fileName = fileName
        // Example: a duration of 10 gives a length of 320.
        recordEntity.length = (duration * 32).toLong()
        recordEntity.time = createTime
        return recordEntity
    }

    override fun toString(): String {
        return "AudioFileEntity( createTime=$createTime, deviceAddress='$deviceAddress', fileName='$fileName', filePath='$filePath', duration=$duration, isEditModel=$isEditModel, editSelect=$editSelect, audioIsHandle=$audioIsHandle)"
    }
}
