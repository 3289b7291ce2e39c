package com.pelsaria.haiguazixinli.entity;

/**
 * A row of the organisation list: a group (id, name) or a user (nickname, avatar, hx_username).
 * level, show and parent_id are set on the client for the expandable list.
 */
public class OrganizationItem {

    /**
     * Group rows and user rows share this class, so the fields of the other kind keep their
     * defaults of 0 or null.
     */
    private int id;
    private String name;
    private String nickname;
    private String avatar;
    private String hx_username;
    /**
     * Depth in the expanded tree; the row is indented by level.
     */
    private int level;
    /**
     * True while the group's sub-items are expanded.
     */
    private boolean show;
    /**
     * parent_id is an int, so a row whose parent was never set reads 0, the same as one given 0.
     */
    private int parent_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
