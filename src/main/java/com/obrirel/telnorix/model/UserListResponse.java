package com.obrirel.telnorix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of users or hosts, as the list calls (/chat/list/hot, /user/list/fans, ...) answer it.
 */
public class UserListResponse {

    @SerializedName("next_page")
    public boolean nextPage;
    public List<SingleChatBean> list;

    /**
     * One user row. It travels between screens as a Parcelable ("data" extra of the recommend
     * dialogs), and getItemType hands itemType to the multi-type grid adapter.
     */
    public static class SingleChatBean implements MultiItemEntity, Parcelable {

        public String aid;
        public String name;
        public String head;
        public int gender;
        /**
         * 0 offline, 1 online, other values busy.
         */
        public int status;
        public int virtual_online;
        public String video_url;
        public boolean is_new;
        public boolean is_top;
        public int m_left;
        @SerializedName("is_vip")
        public boolean isVip;
        @SerializedName("vip_level")
        public int vipLevel;
        public boolean isPremium;
        /**
         * 1 when the current user already follows this row's user.
         */
        public int eoFollowed;
        public int callType;

        /**
         * Local list state, never sent by the server: the row layout, whether its video plays,
         * whether it may play, and whether it was inserted from the pending list.
         */
        public int itemType;
        public boolean isPlayVideo;
        public boolean canPlay;
        public boolean isManToChaCha;

        public SingleChatBean() {
        }

        /**
         * Reads in the order writeToParcel writes, so a new field must be added to both.
         */
        public SingleChatBean(Parcel in) {
            this.aid = in.readString();
            this.name = in.readString();
            this.head = in.readString();
            this.gender = in.readInt();
            this.status = in.readInt();
            this.virtual_online = in.readInt();
            this.video_url = in.readString();
            this.is_new = in.readByte() != 0;
            this.is_top = in.readByte() != 0;
            this.m_left = in.readInt();
            this.isVip = in.readByte() != 0;
            this.vipLevel = in.readInt();
            this.isPremium = in.readByte() != 0;
            this.eoFollowed = in.readInt();
            this.callType = in.readInt();
            this.itemType = in.readInt();
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.aid);
            dest.writeString(this.name);
            dest.writeString(this.head);
            dest.writeInt(this.gender);
            dest.writeInt(this.status);
            dest.writeInt(this.virtual_online);
            dest.writeString(this.video_url);
            dest.writeByte(this.is_new ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_top ? (byte) 1 : (byte) 0);
            dest.writeInt(this.m_left);
            dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
            dest.writeInt(this.vipLevel);
            dest.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
            dest.writeInt(this.eoFollowed);
            dest.writeInt(this.callType);
            dest.writeInt(this.itemType);
        }

        public static final Creator<SingleChatBean> CREATOR = new Creator<SingleChatBean>() {
            @Override
            public SingleChatBean createFromParcel(Parcel source) {
                return new SingleChatBean(source);
            }

            @Override
            public SingleChatBean[] newArray(int size) {
                return new SingleChatBean[size];
            }
        };
    }
}
