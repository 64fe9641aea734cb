/*
 * Holds the voice-prompt language state reported by a device: the language the DSP is using, the
 * set it supports, and that current language mapped to the app's own code. updatePromptLanguage
 * fills all three from a PromptLanguageSource. Parcelable support lets the object cross process or
 * component boundaries, and the read and write order of the three bytes must stay the same.
 */
package com.realsil.sdk.bbpro.vp;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.realsil.sdk.bbpro.language.PromptLanguageMapper;
import com.realsil.sdk.bbpro.language.PromptLanguageSource;

public class VpLanguage implements Parcelable {
    /**
     * Byte codes for prompt languages; the fields start at 0, which equals FIT_SYSTEM.
     */
    public static final byte FIT_SYSTEM = 0x00;
    public static final byte ENGLISH = 0x01;
    public static final byte CHINESE = 0x02;
    public static final byte FRANCH = 0x03;
    public static final byte PORTUGUESE = 0x04;

    /**
     * Supported-language value as reported by the DSP, stored as a raw byte.
     */
    public byte dspSupported = 0;
    public byte dspLanguage = 0;
    public byte appLanguage = 0;

    public VpLanguage() {
        // Nothing to do.
    }

    /**
     * Reads in the same order writeToParcel writes (supported, DSP, app); changing either order
     * swaps the fields on unparcel.
     */
    public VpLanguage(Parcel in) {
        dspSupported = in.readByte();
        dspLanguage = in.readByte();
        appLanguage = in.readByte();
    }

    public byte getAppCurrentLanguage() {
        return appLanguage;
    }

    public byte getDspCurrentLanguage() {
        return dspLanguage;
    }

    public byte getDspSupportedLanguage() {
        return dspSupported;
    }

    /**
     * The DSP fields copy the source directly. appLanguage is the source's current language
     * translated by PromptLanguageMapper for the given platform, so the same DSP code can map
     * differently on different platforms.
     */
    public void updatePromptLanguage(final int platform, final PromptLanguageSource source) {
        this.dspLanguage = source.getCurrentLanguage();
        this.dspSupported = source.getSupportedLanguage();
        this.appLanguage = PromptLanguageMapper.toAppLanguage(platform, source.getCurrentLanguage());
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VpLanguage {");
        // Example: DSP 0x01, app 0x01 and supported 0x03 print "active=0x01(=0x01),
        // supported=0x03".
        sb.append(String.format("\n\tactive=0x%02X(=0x%02X), supported=0x%02X\n",
                dspLanguage, appLanguage, dspSupported));
        sb.append("\n}");
        return sb.toString();
    }

    public static final Creator<VpLanguage> CREATOR = new Creator<VpLanguage>() {
        @Override
        public VpLanguage createFromParcel(Parcel in) {
            return new VpLanguage(in);
        }

        @Override
        public VpLanguage[] newArray(int size) {
            return new VpLanguage[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel holds only bytes and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(dspSupported);
        dest.writeByte(dspLanguage);
        dest.writeByte(appLanguage);
    }
}
