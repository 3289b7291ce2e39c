package com.pelsaria.haiguazixinli.entity;

import java.io.Serializable;

/**
 * Group photo; Serializable because the photo list travels in an Intent to the photo viewer.
 */
public class Photo implements Serializable {

    /**
     * The list is serialized into the Intent, so every field added here must be Serializable too,
     * or sending it fails at runtime.
     */
    private int id;
    private String image;
    /**
     * 1 when the user may delete this photo.
     */
    private int allow_delete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getAllow_delete() {
        return allow_delete;
    }

    public void setAllow_delete(int allow_delete) {
        this.allow_delete = allow_delete;
    }
}
