/*
 * Avatar slot with a remote URL, a local path and two flags, both Serializable and Parcelable so
 * it can travel in a Bundle or Intent.
 */
package com.obrirel.telnorix.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.main.base.data.base.InfoEditHeaderCreator;

public class InfoEditHeaderBean implements Serializable, Parcelable {
    public String headUrl; //网络头像
    public String headPath; //本地头像
    public boolean isHead; //是否是主头像
    public boolean isAdd; //是否可添加
    public InfoEditHeaderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as single bytes, 1 or 0, and the Parcel constructor must read the four
     * values back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headUrl);
        dest.writeString(this.headPath);
        dest.writeByte(this.isHead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
    }

    public InfoEditHeaderBean(Parcel in) {
        this.headUrl = in.readString();
        this.headPath = in.readString();
        this.isHead = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<InfoEditHeaderBean> CREATOR = new InfoEditHeaderCreator();

}
