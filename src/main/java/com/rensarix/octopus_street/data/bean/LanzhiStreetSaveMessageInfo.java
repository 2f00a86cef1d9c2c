/*
 * Parcelable message draft with four strings and a video flag, so it can be passed in an Intent or
 * Bundle. The Parcel constructor and writeToParcel must read and write the same five values in the
 * same order, or fields shift on the receiving side.
 */
package com.rensarix.octopus_street.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LanzhiStreetSaveMessageInfo implements Parcelable {

    /**
     * 标题
     */
    public String bt;
    /**
     * 内容
     */
    public String nr;

    /**
     * 发送对象
     */
    public String fsdx;

    /**
     * 带有图片or视频的信息
     */
    public String mediaInfo;

    /**
     * 是否有视频
     */
    public boolean isContainVideo;

    /**
     * Leaves every string null and isContainVideo false, for callers to fill the public fields
     * directly.
     */
    public LanzhiStreetSaveMessageInfo() {

    }

    protected LanzhiStreetSaveMessageInfo(Parcel in) {
        bt = in.readString();
        nr = in.readString();
        fsdx = in.readString();
        mediaInfo = in.readString();
        // The boolean travels as a single byte, and any nonzero value reads back as true, which
        // matches the 1 or 0 that writeToParcel writes.
        isContainVideo = in.readByte() != 0;
    }

    public static final Creator<LanzhiStreetSaveMessageInfo> CREATOR = new Creator<LanzhiStreetSaveMessageInfo>() {
        @Override
        public LanzhiStreetSaveMessageInfo createFromParcel(Parcel in) {
            return new LanzhiStreetSaveMessageInfo(in);
        }

        @Override
        public LanzhiStreetSaveMessageInfo[] newArray(int size) {
            return new LanzhiStreetSaveMessageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bt);
        dest.writeString(nr);
        dest.writeString(fsdx);
        dest.writeString(mediaInfo);
        dest.writeByte((byte) (isContainVideo ? 1 : 0));
    }
}
