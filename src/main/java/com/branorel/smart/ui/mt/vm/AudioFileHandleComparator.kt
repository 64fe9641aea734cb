/*
 * Orders entities by audioIsHandle in natural order, with null values sorting first as
 * compareValues defines.
 */
package com.branorel.smart.ui.mt.vm

import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import java.util.Comparator
import kotlin.comparisons.compareValues

class AudioFileHandleComparator : Comparator<AudioFileEntity> {
    override fun compare(o1: AudioFileEntity, o2: AudioFileEntity): Int {
        return compareValues(o1.audioIsHandle, o2.audioIsHandle)
    }
}
