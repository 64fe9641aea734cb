/*
 * Turns the reply to command -111 into the IP address and port for Wi-Fi recording transfer, or
 * null when the command differs or the data is too short. parse checks the data against the 6-byte
 * header plus the payload length. A two-byte success acknowledgement gives an empty address and
 * port 0. Otherwise it reads a 16-byte IP field and a 2-byte port, after an optional status
 * prefix.
 */
package com.lanriren.ble.base.communication;

import com.lanriren.ble.base.communication.entity.WifiRecordFileResModel;
import com.lanriren.ble.base.communication.utils.ByteUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 解析录音文件 WiFi 传输模式的应答（IP 地址与端口）
 */
public final class WifiRecordTransferModeParser {

    private static final int HEADER_LENGTH = 6;
    /** IP 字符串 + 端口（2 bytes） */
    private static final int ENDPOINT_PAYLOAD_LENGTH = 18;
    private static final int IP_LENGTH = 16;
    private static final int STATUS_SUCCESS = 1;

    private WifiRecordTransferModeParser() {
    }

    public static WifiRecordFileResModel parse(int commandId, byte[] data) {
        if (commandId != -111 || data == null || data.length < HEADER_LENGTH + 1) {
            return null;
        }
        // Payload length comes from bytes 2 and 3 of the header; the total must cover header plus
        // payload.
        int payloadLength = ByteUtil.bytesToInt(Arrays.copyOfRange(data, 2, 4));
        if (data.length < HEADER_LENGTH + payloadLength) {
            return null;
        }
        if (isShortSuccessAck(payloadLength, data)) {
            WifiRecordFileResModel transferModeModel = new WifiRecordFileResModel();
            transferModeModel.setIpAddress("");
            transferModeModel.setPort(0);
            return transferModeModel;
        }
        // For example, a 20-byte payload is the 2-byte prefix, 16 IP bytes and 2 port bytes, so
        // reading starts at index 8.
        int startIndex = HEADER_LENGTH;
        // 带成功状态前缀时跳过这两个字节
        if (payloadLength >= 20 && data[HEADER_LENGTH] == 2 && ByteUtil.byteToInt(data[HEADER_LENGTH + 1]) == STATUS_SUCCESS) {
            startIndex = HEADER_LENGTH + 2;
        }
        if (data.length < startIndex + ENDPOINT_PAYLOAD_LENGTH) {
            return null;
        }
        byte[] ipBytes = Arrays.copyOfRange(data, startIndex, startIndex + IP_LENGTH);
        int ipLength = 0;
        // The IP ends at the first zero byte; without one, all 16 bytes form the string.
        while (ipLength < ipBytes.length && ipBytes[ipLength] != 0) {
            ipLength++;
        }
        WifiRecordFileResModel transferModeModel = new WifiRecordFileResModel();
        transferModeModel.setIpAddress(new String(Arrays.copyOfRange(ipBytes, 0, ipLength), StandardCharsets.UTF_8));
        transferModeModel.setPort(ByteUtil.bytesToInt(Arrays.copyOfRange(data, startIndex + IP_LENGTH, startIndex + ENDPOINT_PAYLOAD_LENGTH)));
        return transferModeModel;
    }

    private static boolean isShortSuccessAck(int payloadLength, byte[] data) {
        return payloadLength == 2 && data[HEADER_LENGTH] == 2 && ByteUtil.byteToInt(data[HEADER_LENGTH + 1]) == STATUS_SUCCESS;
    }
}
