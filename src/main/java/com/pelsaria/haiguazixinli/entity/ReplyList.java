package com.pelsaria.haiguazixinli.entity;

/**
 * One counselor reply to a talk (an item, despite the name); counselor is never null.
 */
public class ReplyList {

    /**
     * Neither Parcelable nor Serializable, so a ReplyList cannot be put in an Intent as it is.
     */
    private String body;
    private Counselor counselor;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Counselor getCounselor() {
        return counselor;
    }

    public void setCounselor(Counselor counselor) {
        this.counselor = counselor;
    }
}
