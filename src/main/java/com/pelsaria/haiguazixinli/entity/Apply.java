/*
 * Plain data holder for one application record, with a type code, a creation time and a reason,
 * each read and written through a paired getter and setter that does no checking or conversion.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * One submitted application (apply) row; type is 1, 2 or 3.
 */
public class Apply {

    private int type;
    private String created_at;
    private String reason;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
