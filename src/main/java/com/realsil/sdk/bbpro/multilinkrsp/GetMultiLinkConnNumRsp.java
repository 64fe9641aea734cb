/*
 * Parses a multilink connection-count response packet into a single unsigned count. The count can
 * be copied into a MultiLinkInfo or formatted as multi-line text for logs.
 */
package com.realsil.sdk.bbpro.multilinkrsp;

import com.realsil.sdk.bbpro.multilink.MultiLinkInfo;
import com.realsil.sdk.core.logger.ZLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

public final class GetMultiLinkConnNumRsp {

    public int connNum;

    public static GetMultiLinkConnNumRsp parse(byte[] pkt) {
        // Null or empty packets are logged and yield null, so callers must check the result; any
        // bytes after the first are ignored.
        if (pkt == null || pkt.length < 1) {
            ZLogger.v("invalid packet");
            return null;
        }

        ByteBuffer buf = ByteBuffer.wrap(pkt);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // Masking with 0xFF reads the byte as unsigned, so 0xFF gives 255 instead of -1; byte
        // order has no effect on a single byte.
        int _connNum = buf.get() & 0xFF;
        return new GetMultiLinkConnNumRsp(_connNum);
    }

    public GetMultiLinkConnNumRsp(int connNum) {
        this.connNum = connNum;
    }

    public MultiLinkInfo toMultiLinkInfo() {
        MultiLinkInfo linkInfo = new MultiLinkInfo();
        linkInfo.setConnNum(connNum);
        return linkInfo;
    }

    @Override
    public String toString() {
        // Builds the field lines first, then wraps them, so connNum 2 prints as
        // GetMultiLinkConnNumRsp { followed by a tab-indented connNum=2 line and a closing brace.
        String format = "\n\tconnNum=%d";
        String str = String.format(Locale.US, format, connNum);

        format = "GetMultiLinkConnNumRsp {" +
                "%s\n}";
        str = String.format(Locale.US, format, str);
        return str;
    }
}
