/*
 * Builds and parses the byte blobs used in the authentication exchange. parseBindKeyInfo reads a
 * type-length-value blob into a BindKeyInfo, and packBindKey writes the same three-item layout.
 * generateAuthData assembles a 24-byte value from a fixed first byte, random bytes, the clock and
 * a checksum, with randomHexString and checksum as its helpers. All methods are static and keep no
 * state.
 */
package com.realsil.sdk.bbpro.auth;

import com.realsil.sdk.bbpro.authentication.AuthenticationConfigure;
import com.realsil.sdk.bbpro.authentication.BindKeyInfo;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

public abstract class AuthUtils {
    public static BindKeyInfo parseBindKeyInfo(AuthenticationConfigure configure, byte[] authenticationKeyData) {
        int remaining;
        byte[] privateKey = new byte[0];
        byte[] publicKey = new byte[0];
        byte[] remoteKey = new byte[0];
        // A null input, or one of 2 bytes or fewer, skips parsing and leaves all three keys empty.
        // remaining counts unread bytes, and the loop starts an item only while more than 2
        // remain, so a trailing item with an empty value is never read.
        if (authenticationKeyData != null && (remaining = authenticationKeyData.length) > 2) {
            int index = 0;
            do {
                int lengthIndex = index + 1;
                byte type = authenticationKeyData[index];
                index = lengthIndex + 1;
                // The length byte is read unsigned, giving 0..255. An item whose length overruns
                // the unread bytes stops parsing, and any items already read are kept.
                int itemLen = authenticationKeyData[lengthIndex] & 255;
                remaining -= 2;
                if (itemLen > remaining) {
                    ZLogger.w("invalidate authenticationKeyData");
                    break;
                }
                // Unknown types are skipped by their length, and a repeated type overwrites the
                // earlier copy. Example: {0,2,A,B,1,1,C} gives private key {A,B} with 3 bytes
                // left, then public key {C} with 0 left, and the loop ends.
                if (type == 0) {
                    privateKey = Arrays.copyOfRange(authenticationKeyData, index, index + itemLen);
                } else if (type == 1) {
                    publicKey = Arrays.copyOfRange(authenticationKeyData, index, index + itemLen);
                } else if (type == 2) {
                    remoteKey = Arrays.copyOfRange(authenticationKeyData, index, index + itemLen);
                }
                index += itemLen;
                remaining -= itemLen;
            } while (remaining > 2);
        }

        // The third argument is a fresh 24-byte zero array. When forceExchangeEnabled is set, the
        // status becomes 2 whatever the blob held.
        BindKeyInfo bindKeyInfo = new BindKeyInfo(privateKey, publicKey, new byte[24], remoteKey);
        if (configure.forceExchangeEnabled) {
            bindKeyInfo.deviceKeyStatus = 2;
        }
        return bindKeyInfo;
    }

    // Packs the keys as type-length-value items: 0 = private key, 1 = public key, 2 = remote key
    public static byte[] packBindKey(BindKeyInfo bindKeyInfo, byte[] remoteKey) {
        // Any status other than 1 yields an empty blob.
        if (bindKeyInfo.deviceKeyStatus != 1) {
            return new byte[0];
        }
        byte[] privateKey = bindKeyInfo.privateKey;
        int privateKeyLen = privateKey.length;
        byte[] publicKey = bindKeyInfo.publicKey;
        int publicKeyLen = publicKey.length;
        int remoteKeyLen = remoteKey.length;
        // Each item takes 2 header bytes, so the total is the three key lengths plus 6. Example: a
        // 2-byte private key, a 1-byte public key and an empty remote key give 9 bytes:
        // {0,2,P,P,1,1,K,2,0}.
        byte[] packet = new byte[privateKeyLen + 2 + 2 + publicKeyLen + 2 + remoteKeyLen];
        int fillIndex = 0 + 1;
        packet[0] = 0;
        // Only the low 8 bits of each length are stored, matching the single unsigned length byte
        // that parseBindKeyInfo reads.
        packet[fillIndex] = (byte) (privateKeyLen & 255);
        System.arraycopy(privateKey, 0, packet, fillIndex + 1, privateKeyLen);
        int index = privateKeyLen + 2 + 0;
        int publicKeyIndex = index + 1;
        packet[index] = 1;
        int publicKeyLenIndex = publicKeyIndex + 1;
        packet[publicKeyIndex] = (byte) (publicKeyLen & 255);
        System.arraycopy(publicKey, 0, packet, publicKeyLenIndex, publicKeyLen);
        int i = publicKeyLen + publicKeyLenIndex;
        int lengthIndex = i + 1;
        packet[i] = 2;
        int dataIndex = lengthIndex + 1;
        packet[lengthIndex] = (byte) (remoteKeyLen & 255);
        System.arraycopy(remoteKey, 0, packet, dataIndex, remoteKeyLen);
        return packet;
    }

    public static byte[] generateAuthData() {
        short sum;
        long currentTimeMillis;
        byte[] retAut = new byte[24];
        int index = 0;
        // Layout: byte 0 is fixed and byte 1 is random in 0..253. Bytes 2..17 are sixteen random
        // bytes, and bytes 18..21 are the low 32 bits of the current time in milliseconds, low
        // byte first. Bytes 22..23 are the checksum of the random bytes, low byte first.
        retAut[0] = -83;
        retAut[index + 1] = (byte) new SecureRandom().nextInt(254);
        // randomHexString(16) gives 32 hex characters, which hex2Bytes turns into the 16 bytes
        // that are copied here and checksummed below.
        byte[] hex2Bytes = DataConverter.hex2Bytes(randomHexString(16));
        System.arraycopy(hex2Bytes, 0, retAut, 2, 16);
        currentTimeMillis = System.currentTimeMillis();
        retAut[18] = (byte) (currentTimeMillis & 255);
        retAut[19] = (byte) ((currentTimeMillis >> 8) & 255);
        retAut[20] = (byte) ((currentTimeMillis >> 16) & 255);
        retAut[21] = (byte) ((currentTimeMillis >> 24) & 255);
        sum = checksum(hex2Bytes, 16);
        retAut[22] = (byte) (sum & 255);
        retAut[23] = (byte) ((sum >> 8) & 255);
        return retAut;
    }

    public static String randomHexString(int length) {
        // length counts bytes, so twice as many hex digits are drawn. Zero or a negative length
        // returns an empty string.
        int numByte = 2 * length;
        if (numByte <= 0) {
            return "";
        }
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numByte; i++) {
            sb.append("0123456789ABCDEF".charAt(random.nextInt(16)));
        }
        return sb.toString();
    }

    // XOR of little-endian 16-bit words, returned byte-swapped
    public static short checksum(byte[] data, int length) {
        short sum = 0;
        // Only length/2 whole words are read, so a trailing odd byte is skipped, and length must
        // not exceed data.length. Masking the low byte stops sign extension into the high byte.
        // Example: bytes {01,02} give the word 0x0201 and the result 0x0102.
        for (int i = 0; i < (length / 2); i++) {
            sum = (short) (sum ^ (((short) (data[(i * 2) + 1] << 8)) | ((short) (data[i * 2] & 255))));
        }
        return (short) ((sum << 8) | ((65280 & sum) >> 8));
    }
}
