/*
 * Reports upload progress on standard output while passing the wrapped body's type, length and
 * bytes through; writeTo buffers over a fresh CountingSink, so each write counts from zero, and
 * flushes at the end.
 */
package com.branorel.smart.base.audio

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressRequestBody(private val requestBody: RequestBody) : RequestBody() {
    override fun contentType(): MediaType? = requestBody.contentType()

    override fun contentLength(): Long = requestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink)
        val bufferedSink = countingSink.buffer()

        requestBody.writeTo(bufferedSink)
        // Without this flush, bytes still in the buffer would not yet have reached CountingSink
        // when writeTo returns.
        bufferedSink.flush() // 确保数据立即写入
    }

    // 自定义 Sink 来记录写入的字节数
    private inner class CountingSink(delegate: BufferedSink) : ForwardingSink(delegate) {
        private var bytesWritten: Long = 0

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            // For example, 524288 of 1048576 bytes gives 50.
            val progress = (100 * bytesWritten / contentLength()).toInt()
            // Only exact 1 MiB multiples print, so chunk sizes decide which steps appear.
            if (bytesWritten % (1024 * 1024) == 0L || bytesWritten == contentLength()) { // 每 1MB 或完成时打印
                println("File upload progress: $progress% ($bytesWritten/${contentLength()} bytes)")
            }
        }
    }
}
