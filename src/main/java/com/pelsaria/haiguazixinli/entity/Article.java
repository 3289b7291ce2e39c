/*
 * Plain data holder for one article as listed: server id, title, description, source, view count
 * and image. Each value is held as received, and the getters and setters neither validate nor
 * convert.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * Article row of the home, circle, search and collection lists.
 */
public class Article {

    private int id;
    private String title;
    private String description;
    private String source;
    /**
     * View count as a primitive int, so it reads 0 until it is set.
     */
    private int pageview;
    /**
     * The image is held as a plain string exactly as received; nothing here checks or builds it.
     */
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPageview() {
        return pageview;
    }

    public void setPageview(int pageview) {
        this.pageview = pageview;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
