package com.pelsaria.haiguazixinli.entity;

import java.util.List;

/**
 * Organisation tree node the user may post notices to; groups holds the child nodes.
 */
public class MyOrganization {

    private int id;
    private String name;
    /**
     * Same type as the node, so the tree can nest to any depth; a node never given children holds
     * null here.
     */
    private List<MyOrganization> groups;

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

    public List<MyOrganization> getGroups() {
        return groups;
    }

    public void setGroups(List<MyOrganization> groups) {
        this.groups = groups;
    }
}
