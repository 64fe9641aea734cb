/*
 * Parcelable holder for a single int, connNum, that can be written to a Parcel, rebuilt from one
 * through CREATOR and shown as a short text block.
 */
package com.realsil.sdk.bbpro.multilink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class MultiLinkInfo implements Parcelable {
    /**
     * Public and also settable through setConnNum; it stays 0 when the no-arg constructor is used.
     */
    public int connNum;

    public MultiLinkInfo(){

    }

    /**
     * Reads exactly one int, matching writeToParcel, so both must change together if a field is
     * added or reordered.
     */
    public MultiLinkInfo(Parcel in){
        connNum = in.readInt();
    }

    /**
     * Android requires this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MultiLinkInfo> CREATOR = new Creator<MultiLinkInfo>() {
        @Override
        public MultiLinkInfo createFromParcel(Parcel in) {
            return new MultiLinkInfo(in);
        }

        @Override
        public MultiLinkInfo[] newArray(int size) {
            return new MultiLinkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取连接数
     */
    public int getConnNum() {
        return connNum;
    }

    public void setConnNum(int connNum) {
        this.connNum = connNum;
    }

    @NonNull
    @Override
    public String toString() {
        // With connNum 2 this yields "MultiLinkInfo {", then a newline, a tab and "connNum=2",
        // then a newline and "}".
        StringBuilder builder = new StringBuilder();
        String prefix = "\n\t";
        builder.append("MultiLinkInfo {");
        builder.append(prefix).append("connNum=").append(connNum);
        builder.append("\n}");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(connNum);
    }
}
