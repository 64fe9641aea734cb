/*
 * A request with no payload that asks the device for its voice-prompt tone volume level. It is
 * built only through Builder and encoded into a write command that carries command ID 530 and
 * waits for event 521.
 */
package com.realsil.sdk.bbpro.vp;

import androidx.annotation.NonNull;

import com.realsil.sdk.bbpro.command.StringHelper;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;

public final class GetVpToneVolumeLevelReq extends AppReq {
    private GetVpToneVolumeLevelReq() {
        // Nothing to do.
    }

    @Override
    public int getCommandId() {
        return 530;
    }

    @Override
    public int getEventId() {
        return 521;
    }

    @Override
    public Command encode() {
        // Builds a write command of type 2 whose packet has the command ID and a null payload. The
        // event ID tells the transport which reply ends this request.
        return StringHelper.createWriteCommand(2)
                .packet(getCommandId(), null)
                .eventId(getEventId())
                .build();
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the ID as four hex digits, e.g. 530 appears as 0x0212.
        sb.append(String.format("GetVpToneVolumeLevelReq(0x%04X) {", getCommandId()));
        sb.append("\n}");
        return sb.toString();
    }

    /**
     * The constructor is private, so this Builder is the only way to create the request; it takes
     * no options.
     */
    public static class Builder {
        public GetVpToneVolumeLevelReq build() {
            return new GetVpToneVolumeLevelReq();
        }
    }
}
