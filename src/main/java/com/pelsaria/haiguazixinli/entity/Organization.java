/*
 * Holds the two child lists exactly as set: each getter returns the same list object its setter
 * got, or null if it was never set, with no copying or checks.
 */
package com.pelsaria.haiguazixinli.entity;

import java.util.List;

/**
 * Children of one organisation node: its sub-groups and its users.
 */
public class Organization {

    private List<OrganizationItem> groups;
    private List<OrganizationItem> users;

    public List<OrganizationItem> getGroups() {
        return groups;
    }

    public void setGroups(List<OrganizationItem> groups) {
        this.groups = groups;
    }

    public List<OrganizationItem> getUsers() {
        return users;
    }

    public void setUsers(List<OrganizationItem> users) {
        this.users = users;
    }
}
