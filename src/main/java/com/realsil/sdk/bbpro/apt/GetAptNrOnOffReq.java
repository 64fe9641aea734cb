/*
 * Builds a query that takes no parameters: encode sends command 3125 with a null payload and
 * registers event 3124 as the expected reply, so the reply id differs from the command id. The
 * private constructor leaves the nested Builder as the only way to create it, and toString prints
 * only the id in hex.
 */
package com.realsil.sdk.bbpro.apt;

import androidx.annotation.NonNull;

import com.realsil.sdk.bbpro.command.StringHelper;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;

public final class GetAptNrOnOffReq extends AppReq {

    private GetAptNrOnOffReq() {
    }

    @Override
    public Command encode() {
        return StringHelper.createWriteCommand(2)
                .packet(getCommandId(), null)
                .eventId(getEventId())
                .build();
    }

    @Override
    public int getCommandId() {
        return 3125;
    }

    @Override
    public int getEventId() {
        return 3124;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(String.format("GetAptNrOnOffReq(0x%04X) {", getCommandId()));

        builder.append("\n}");
        return builder.toString();
    }

    public static class Builder {
        public GetAptNrOnOffReq build() {
            return new GetAptNrOnOffReq();
        }
    }

}
