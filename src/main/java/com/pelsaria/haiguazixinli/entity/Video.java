/*
 * Plain holder for one video entry, with its file URL, title and image kept as Strings and no
 * logic beyond getters and setters.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * Video row of the observe list.
 */
public class Video {

    /**
     * URL of the video file.
     */
    private String video;
    private String title;
    private String image;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
