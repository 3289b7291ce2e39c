/*
 * Carries one member's nickname, avatar, hx_username, update time and is_gag flag, and implements
 * Parcelable so the member can be placed in an Intent or Bundle. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order, because a Parcel is read back
 * strictly in the order it was written.
 */
package com.pelsaria.haiguazixinli.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Member of a circle or chat group; Parcelable so a member can be handed to the member page.
 */
public class CircleMember implements Parcelable {

    private String nickname;
    private String avatar;
    private String hx_username;
    private String updated_at;
    /**
     * 1 while the member is muted.
     */
    private int is_gag;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getIs_gag() {
        return is_gag;
    }

    public void setIs_gag(int is_gag) {
        this.is_gag = is_gag;
    }

    public CircleMember() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the four strings followed by is_gag; a null string is written as null and
        // read back as null.
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.hx_username);
        dest.writeString(this.updated_at);
        dest.writeInt(this.is_gag);
    }

    protected CircleMember(Parcel in) {
        // Reads follow exactly the write order above; swapping two lines would silently assign one
        // string field's value to another.
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.hx_username = in.readString();
        this.updated_at = in.readString();
        this.is_gag = in.readInt();
    }

    public static final Parcelable.Creator<CircleMember> CREATOR = new Parcelable.Creator<CircleMember>() {
        @Override
        public CircleMember createFromParcel(Parcel source) {
            // Android looks up CREATOR by reflection when unparcelling, so it must be public
            // static and keep that exact name.
            return new CircleMember(source);
        }

        @Override
        public CircleMember[] newArray(int size) {
            return new CircleMember[size];
        }
    };
}
