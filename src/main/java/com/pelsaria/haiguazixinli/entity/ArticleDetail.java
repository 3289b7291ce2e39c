package com.pelsaria.haiguazixinli.entity;

/**
 * Article detail; the page itself is shown from its URL, only the collection flag is read.
 */
public class ArticleDetail {

    /**
     * 0 = not collected by the user, 1 = collected.
     */
    private int collection;

    /**
     * Raw 0/1 flag; nothing here turns it into a boolean.
     */
    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }
}
