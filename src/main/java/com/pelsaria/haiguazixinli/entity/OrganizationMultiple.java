package com.pelsaria.haiguazixinli.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Wraps one organisation row for the multi-item list: item type 1 is a group title, 2 a member.
 * Built on the client, not parsed from JSON.
 */
public class OrganizationMultiple<T> implements MultiItemEntity {

    /**
     * Fixed at construction; the list adapter reads it through getItemType to choose the row
     * layout, so 1 and 2 must match its layouts.
     */
    private int itemType;
    /**
     * The wrapped row.
     */
    private T data;

    public OrganizationMultiple(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getData() {
        return data;
    }
}
