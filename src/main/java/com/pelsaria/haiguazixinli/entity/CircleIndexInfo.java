/*
 * Data holder for the circle home reply: a list of Ad entries, a list of recommended Article
 * items, and three strings for the group's name, logo and image. Each is exposed through a getter
 * and setter with no logic.
 */
package com.pelsaria.haiguazixinli.entity;

import java.util.List;

/**
 * Circle home: adverts, recommended articles and the user's organisation (group) name, logo and image.
 */
public class CircleIndexInfo {

    private List<Ad> adverts;
    /**
     * Recommended articles come as a plain list of Article items rather than a paged BaseList, so
     * they carry no total count.
     */
    private List<Article> recommend_articles;
    private String groupName;
    private String groupLogo;
    private String groupImage;

    public List<Ad> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<Ad> adverts) {
        this.adverts = adverts;
    }

    public List<Article> getRecommend_articles() {
        return recommend_articles;
    }

    public void setRecommend_articles(List<Article> recommend_articles) {
        this.recommend_articles = recommend_articles;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }
}
