/*
 * Request with no payload that uses 0x0315 as both command id and event id. The constructor is
 * private, so instances come only from the nested Builder, and encode() turns one into a transport
 * Command through StringHelper.createWriteCommand(2).
 */
package com.realsil.sdk.bbpro.multilink;

import androidx.annotation.NonNull;

import com.realsil.sdk.bbpro.command.StringHelper;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;

public final class GetMultiLinkConnNumReq extends AppReq {

    private GetMultiLinkConnNumReq(){

    }

    @Override
    public Command encode() {
        // Encodes from the getters each time, so changing getCommandId or getEventId changes the
        // Command with no other edit.
        return StringHelper.createWriteCommand(2)
                .packet(getCommandId(),null)
                .eventId(getEventId())
                .build();
    }

    @Override
    public int getCommandId() {
        return 0x0315;
    }

    @Override
    public int getEventId() {
        return 0x0315;
    }

    @NonNull
    @Override
    public String toString() {
        // %04X pads the id to four uppercase hex digits, so the text is
        // "GetMultiLinkConnNumReq(0x0315) {" followed by a newline and "}".
        StringBuilder builder = new StringBuilder(
                String.format("GetMultiLinkConnNumReq(0x%04X) {",getCommandId())
        );

        builder.append("\n}");
        return builder.toString();
    }

    /**
     * The builder holds no settings; each build() returns a new request.
     */
    public static class Builder{

        public GetMultiLinkConnNumReq build(){
            return new GetMultiLinkConnNumReq();
        }
    }
}
