/*
 * Reads queued string records from a file whose 12-byte header holds three ints: a head value, a
 * read position and an end position. a() checks the header, reads the length-prefixed record at
 * the read position, then advances that position and writes it back. A header that fails the
 * checks makes c() recreate the file with header 0, 0, 1, after which b() resets the static
 * fields.
 */
package com.baidu.location.b;

import com.baidu.location.h.r;
import com.baidu.location.h.s;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 读取临时数据文件 Temp_in.dat 中存储的记录的类。
 */
public class TempFileStore {
	private static int count = 0;
	private static StringBuffer buffer = null;
	private static boolean logFlag = true;
	private static TempFileStore instance;

	// 临时数据文件的文件名
	private static String fileName = "Temp_in.dat";
	private static File tempFile = new File(r.a, fileName);

	private static double lng = 0.0;
	private static double lat = 0.0;
	private static int index = 0;
	private static int recordCount = 0;
	private static int recordIndex = 0;
	private static int recordState = 0;
	private static long timeA = 0;
	private static long timeB = 0;
	private static long timeC = 0;

	public static String a() {
		if (tempFile == null) {
			return null;
		}

		if (!tempFile.exists()) {
			return null;
		}

		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(tempFile, "rw");
			file.seek(0);
			int head = file.readInt();
			int start = file.readInt();
			int end = file.readInt();
			// When the header is out of range, the file is rebuilt empty and null is returned.
			if (!a(head, start, end)) {
				file.close();
				c();
				return null;
			}

			// A read position of 0, or one equal to end, means no record is waiting.
			if (start != 0 && start != end) {
				long offset = com.realsil.sdk.bbpro.a7.a.C(start, 1,
						1024, 12);
				file.seek(offset);
				// Each record is an int byte count followed by that many bytes, decoded with the
				// platform default charset.
				int size = file.readInt();
				byte[] bytes = new byte[size];
				file.seek((offset + 4));
				for (int index = 0; index < size; index++) {
					bytes[index] = file.readByte();
				}
				String result = new String(bytes);
				int max = s.ae;
				// The read position wraps only when head has reached s.ae and start equals s.ae;
				// for example, with s.ae = 5, head = 5 and start = 5, start becomes 1.
				if (head < max) {
					start = 1 + start;
				} else if (start != max) {
					start = 1 + start;
				} else {
					start = 1;
				}
				// Offset 4 is the second header int, the read position.
				file.seek(4);
				file.writeInt(start);
				file.close();
				return result;
			}
			file.close();
		} catch (IOException e) {
			if (file != null) {
				try {
					file.close();
				} catch (IOException ignored) {
				}
			}
		}

		return null;
	}

	/**
	 * head must be within 0..s.ae, start within 0..head+1, and end within 1..head+1 and at most
	 * s.ae.
	 */
	private static boolean a(int head, int start, int end) {
        if (head < 0 || head > s.ae) {
            return false;
        }

        if (start < 0 || start > head + 1) {
            return false;
        }

        if (end < 1 || end > head + 1 || end > s.ae) {
            return false;
        }

        return true;
    }

	private static void b() {
		logFlag = true;
		buffer = null;
		count = 0;
		index = 0;
		recordIndex = 0;
		recordState = 0;
		lng = 0.0;
		lat = 0.0;
		timeA = 0;
		timeB = 0;
		timeC = 0;
		recordCount = 0;
	}

	private static boolean c() {
		if (tempFile.exists()) {
			tempFile.delete();
		}

		if (!tempFile.getParentFile().exists()) {
			tempFile.getParentFile().mkdirs();
		}

		try {
			tempFile.createNewFile();
			RandomAccessFile file = new RandomAccessFile(tempFile, "rw");
			file.seek(0);
			file.writeInt(0);
			file.writeInt(0);
			// The header 0, 0, 1 passes the range check, and its start of 0 makes a() return null.
			file.writeInt(1);
			file.close();
			b();
		} catch (IOException e) {
			return false;
		}
		return tempFile.exists();
	}
}
