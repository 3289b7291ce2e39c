/*
 * Carries one group notice both as a database row and as an Android Parcel payload. The
 * six-argument constructor fills every field and is the one NoticeDao.readEntity uses to rebuild a
 * row. The no-argument constructor leaves ids null. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and Android rebuilds the object on the receiving side
 * through CREATOR.
 */
package com.pelsaria.haiguazixinli.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Group notice; stored with greenDAO (table NOTICE) and Parcelable for the detail page.
 * flag 1 hides the list marker (tvFlag); any other value shows it.
 */
public class Notice implements Parcelable {

    /**
     * Local key (column "_id"); the server's own id is kept in id.
     */
    private Long ids;
    private int id;
    /**
     * Stored in the NOT NULL FLAG column; a flag that was never set is written as 0.
     */
    private int flag;
    private String created_at;
    private String title;
    private String body;

    public Long getIds() {
        return ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Leaves ids null, so NoticeDao.hasKey returns false until an insert assigns the row id.
     */
    public Notice() {
    }

    public Notice(Long ids, int id, int flag, String created_at, String title, String body) {
        this.ids = ids;
        this.id = id;
        this.flag = flag;
        this.created_at = created_at;
        this.title = title;
        this.body = body;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes ids with writeValue rather than writeLong because ids may be null. The other five
     * fields follow in the order the Parcel constructor reads them, so a new field must be added
     * to both in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.ids);
        dest.writeInt(this.id);
        dest.writeInt(this.flag);
        dest.writeString(this.created_at);
        dest.writeString(this.title);
        dest.writeString(this.body);
    }

    protected Notice(Parcel in) {
        // Reads back the boxed Long, or null, that writeValue stored. Changing the read order here
        // shifts every later field into the wrong slot.
        this.ids = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readInt();
        this.flag = in.readInt();
        this.created_at = in.readString();
        this.title = in.readString();
        this.body = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a Notice and newArray to make typed arrays.
     */
    public static final Parcelable.Creator<Notice> CREATOR = new Parcelable.Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
