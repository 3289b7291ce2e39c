package com.pelsaria.haiguazixinli.entity;

/**
 * One chat group of the user; hx_group_id is its chat (Hyphenate) group id.
 */
public class GroupInfo {

    private String name;
    /**
     * Snake-case name matches the reply key; null until set.
     */
    private String hx_group_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHx_group_id() {
        return hx_group_id;
    }

    public void setHx_group_id(String hx_group_id) {
        this.hx_group_id = hx_group_id;
    }
}
