/*
 * Builds a volume info query whose wire form depends on volumeSpecVersion. Version 1 reuses a
 * GetStatusReq, version 2 sends command 527 and expects event 517, and version 3 or any other
 * value sends command 3118 and expects 3118. The Builder's no-argument constructor picks version
 * 3.
 */
package com.realsil.sdk.bbpro.apt;

import androidx.annotation.NonNull;

import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.profile.AppReq;
import com.realsil.sdk.bbpro.profile.GetStatusReq;

public final class GetAptVolumeInfoReq extends AppReq {

    public int volumeSpecVersion;

    private GetAptVolumeInfoReq(int volumeSpecVersion) {
        this.volumeSpecVersion = volumeSpecVersion;
    }

    /**
     * Encodes the volume info query command matching {@link #volumeSpecVersion}.
     *
     * @return {@link Command} the query command for the given spec version.
     */
    @Override
    public Command encode() {
        if (volumeSpecVersion == 1) {
            // Delegates to GetStatusReq's own encoding, built with the byte 7.
            return new GetStatusReq.Builder((byte) 7)
                    .build()
                    .encode();
        } else if (volumeSpecVersion == 2) {
            return new Command.Builder()
                    .writeType(2)
                    .packet(527, null)
                    .eventId(517)
                    .build();
        } else if (volumeSpecVersion == 3) {
            return new Command.Builder()
                    .writeType(2)
                    .packet(3118, null)
                    .eventId(3118)
                    .build();
        } else {
            // Any version not matched above, including 0, negatives or values above 3, falls back
            // to the same command as version 3.
            return new Command.Builder()
                    .writeType(2)
                    .packet(3118, null)
                    .eventId(3118)
                    .build();
        }
    }

    @Override
    public int getCommandId() {
        // Returns 3118 whatever the version, so for versions 1 and 2 it differs from the packet
        // that encode actually builds.
        return 3118;
    }

    @Override
    public int getEventId() {
        return 3118;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(
                String.format("GetAptVolumeInfoReq(volumeSpecVersion=0x%04X) {", volumeSpecVersion));

        builder.append("\n}");
        return builder.toString();
    }

    public static class Builder {

        public int volumeSpecVersion;

        public Builder() {
            volumeSpecVersion = 3;
        }

        public Builder(int volumeSpecVersion) {
            this.volumeSpecVersion = volumeSpecVersion;
        }

        public GetAptVolumeInfoReq build() {
            return new GetAptVolumeInfoReq(volumeSpecVersion);
        }
    }
}
