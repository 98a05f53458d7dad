/*
 * Row of a profile edit list: title and value text, two colours, three visibility ints and a voice
 * duration string. It is Parcelable for passing between Android components, with write and read
 * kept in lockstep.
 */
package com.obrirel.telnorix.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.main.base.data.base.InfoEditListCreator;

public class InfoEditListBean implements Serializable, Parcelable {
    public String title;
    public String value;
    public int titleColor;
    public int valueColor;
    public int voiceVisibility;
    public int line1Visibility;
    public int line2Visibility;
    public String voiceTime;

    public InfoEditListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two strings, five ints, then one string, so adding a field means changing both this
     * method and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeInt(this.titleColor);
        dest.writeInt(this.valueColor);
        dest.writeInt(this.voiceVisibility);
        dest.writeInt(this.line1Visibility);
        dest.writeInt(this.line2Visibility);
        dest.writeString(this.voiceTime);
    }

    /**
     * Must mirror writeToParcel's order exactly, since a mismatch shifts every later read onto the
     * wrong field.
     */
    public InfoEditListBean(Parcel in) {
        this.title = in.readString();
        this.value = in.readString();
        this.titleColor = in.readInt();
        this.valueColor = in.readInt();
        this.voiceVisibility = in.readInt();
        this.line1Visibility = in.readInt();
        this.line2Visibility = in.readInt();
        this.voiceTime = in.readString();
    }

    /**
     * Static CREATOR that Android uses to unmarshal these rows.
     */
    public static final Creator<InfoEditListBean> CREATOR = new InfoEditListCreator();

}
