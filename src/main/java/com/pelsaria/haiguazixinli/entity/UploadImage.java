package com.pelsaria.haiguazixinli.entity;

/**
 * Reply of an image upload: the URL of the stored image.
 */
public class UploadImage {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
