/*
 * Request that assigns an apt type on the device: the constructor or Builder supplies one byte,
 * and encode sends it as the only payload of a write command whose command and event ids are both
 * 3134.
 */
package com.realsil.sdk.bbpro.apttype;

import com.realsil.sdk.bbpro.command.StringHelper;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;

public final class AssignAptTypeReq extends AppReq {

    public byte aptType;

    public AssignAptTypeReq(byte aptType) {
        this.aptType = aptType;
    }

    public static class Builder {
        public byte aptType;

        public Builder(int options) {
            // Only the low eight bits of options are kept, so 0x1234 becomes 0x34 and 0x1FF
            // becomes (byte) 0xFF.
            this.aptType = (byte) (options & 0xFF);
        }

        public AssignAptTypeReq build() {
            return new AssignAptTypeReq(aptType);
        }
    }

    @Override
    public int getCommandId() {
        return 3134;
    }

    @Override
    public int getEventId() {
        return 3134;
    }

    @Override
    public Command encode() {
        // encode reads the public aptType field, so a change made after construction is what gets
        // sent.
        return StringHelper.createWriteCommand(2)
                .packet(getCommandId(), new byte[]{aptType})
                .eventId(getEventId())
                .build();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(String.format("AssignAptTypeReq(0x%04X) {", getCommandId()));
        // Formatter adds 256 to a negative byte, so (byte) 0xFF prints as "FF", not "-1".
        builder.append(String.format("\n\taptType=0x%02X", aptType));
        builder.append("\n}");
        return builder.toString();
    }
}
