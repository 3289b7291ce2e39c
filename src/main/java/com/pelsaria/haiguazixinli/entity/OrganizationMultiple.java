package com.pelsaria.haiguazixinli.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Wraps one organisation row for the multi-item list: item type 1 is a group title, 2 a member.
 * Built on the client, not parsed from JSON.
 */
public class OrganizationMultiple<T> implements MultiItemEntity {

    private int itemType;
    /**
     * The wrapped row (named date, not data).
     */
    private T date;

    public OrganizationMultiple(int itemType, T date) {
        this.itemType = itemType;
        this.date = date;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getDate() {
        return date;
    }
}
