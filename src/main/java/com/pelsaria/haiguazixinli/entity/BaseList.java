package com.pelsaria.haiguazixinli.entity;

import java.util.List;

/**
 * One page of a paged list: total is the count over all pages, list holds this page's items.
 */
public class BaseList<T> {

    /**
     * Counts items over all pages. For example, total 45 with 20 items per page means three pages.
     */
    private int total;
    /**
     * Null when the server leaves the key out; callers check total first.
     */
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
