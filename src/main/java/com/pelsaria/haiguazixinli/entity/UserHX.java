/*
 * Holds one cached chat profile as the object that UserHXDao writes and reads. The six-argument
 * constructor takes values in column order, ids first, and the empty one leaves ids null so an
 * insert gets a new key.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * Chat user profile cache (table USER_HX): nickname and avatar by hx_username.
 */
public class UserHX {

    /**
     * Local key (column "_id"); the server's own id is kept in id.
     */
    private Long ids;
    /**
     * Server id, stored in a NOT NULL column, so an unset value is saved as 0.
     */
    private int id;
    private String nickname;
    private String hx_username;
    private String avatar;
    /**
     * Kept as text exactly as set; nothing here parses or compares it.
     */
    private String updated_at;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public UserHX() {
    }

    /**
     * readEntity in UserHXDao calls this with each nullable column already turned into null or its
     * value.
     */
    public UserHX(Long ids, int id, String nickname, String hx_username, String avatar, String updated_at) {
        this.ids = ids;
        this.id = id;
        this.nickname = nickname;
        this.hx_username = hx_username;
        this.avatar = avatar;
        this.updated_at = updated_at;
    }
}
