/*
 * Plain data holder for one banner advert: an image, a name, and a type that decides what url_id
 * points to.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * Banner advert; type 1 opens the article url_id, type 2 opens the gauge url_id.
 */
public class Ad {

    private String image;
    private int type;
    /**
     * Read together with type: the same number is an article id or a gauge id, depending on it.
     */
    private int url_id;
    private String name;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUrl_id() {
        return url_id;
    }

    public void setUrl_id(int url_id) {
        this.url_id = url_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
