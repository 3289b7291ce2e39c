/*
 * Carries one talk and its latest reply between screens through Android's Parcel mechanism.
 * writeToParcel and the Parcel constructor move the same six fields in the same order, and the
 * nested ReplyBean does the same for its four, so the reply travels as a nested parcelable. Both
 * types also keep a public no-argument constructor and setters for filling from other sources.
 */
package com.pelsaria.haiguazixinli.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pour-out talk; reply is null while no counselor has answered.
 */
public class Talks implements Parcelable {

    private int id;
    private String created_at;
    private String title;
    private String body;
    /**
     * Count of replies; reply below holds a single one, so this can exceed one while reply is set.
     */
    private int reply_total;
    private ReplyBean reply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getReply_total() {
        return reply_total;
    }

    public void setReply_total(int reply_total) {
        this.reply_total = reply_total;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }

    public Talks() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, created_at, title, body, reply_total, reply. The Parcel constructor
        // reads back in this exact order, so adding or moving a field means changing both
        // together, or values land in the wrong fields.
        dest.writeInt(this.id);
        dest.writeString(this.created_at);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeInt(this.reply_total);
        // A null reply is written as a null marker and read back as null, so unanswered talks
        // survive the round trip.
        dest.writeParcelable(this.reply, flags);
    }

    protected Talks(Parcel in) {
        this.id = in.readInt();
        this.created_at = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        this.reply_total = in.readInt();
        // ReplyBean's class loader lets the Parcel find that class's CREATOR when rebuilding the
        // reply.
        this.reply = in.readParcelable(ReplyBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Talks from a Parcel; newArray
     * gives an array of nulls of the asked size.
     */
    public static final Parcelable.Creator<Talks> CREATOR = new Parcelable.Creator<Talks>() {
        @Override
        public Talks createFromParcel(Parcel source) {
            return new Talks(source);
        }

        @Override
        public Talks[] newArray(int size) {
            return new Talks[size];
        }
    };

    /**
     * The latest counselor reply of a talk; Parcelable to travel inside Talks.
     */
    public static class ReplyBean implements Parcelable {

        private int counselor_id;
        private String counselor_name;
        private String counselor_avatar;
        private String body;

        public int getCounselor_id() {
            return counselor_id;
        }

        public void setCounselor_id(int counselor_id) {
            this.counselor_id = counselor_id;
        }

        public String getCounselor_name() {
            return counselor_name;
        }

        public void setCounselor_name(String counselor_name) {
            this.counselor_name = counselor_name;
        }

        public String getCounselor_avatar() {
            return counselor_avatar;
        }

        public void setCounselor_avatar(String counselor_avatar) {
            this.counselor_avatar = counselor_avatar;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public ReplyBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes four fields in the order the ReplyBean Parcel constructor reads them; both
            // sides must change together.
            dest.writeInt(this.counselor_id);
            dest.writeString(this.counselor_name);
            dest.writeString(this.counselor_avatar);
            dest.writeString(this.body);
        }

        protected ReplyBean(Parcel in) {
            this.counselor_id = in.readInt();
            this.counselor_name = in.readString();
            this.counselor_avatar = in.readString();
            this.body = in.readString();
        }

        /**
         * Used by readParcelable in Talks to rebuild the nested reply.
         */
        public static final Parcelable.Creator<ReplyBean> CREATOR = new Parcelable.Creator<ReplyBean>() {
            @Override
            public ReplyBean createFromParcel(Parcel source) {
                return new ReplyBean(source);
            }

            @Override
            public ReplyBean[] newArray(int size) {
                return new ReplyBean[size];
            }
        };
    }
}
