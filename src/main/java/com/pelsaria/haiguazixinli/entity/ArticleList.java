/*
 * Pairs a list of Ad entries with one BaseList page of Article items, so that a single reply fills
 * both; there is no logic beyond the getters and setters.
 */
package com.pelsaria.haiguazixinli.entity;

import java.util.List;

/**
 * Forward-position article page: adverts plus one page of articles.
 */
public class ArticleList {

    private List<Ad> adverts;
    private BaseList<Article> articles;

    public List<Ad> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<Ad> adverts) {
        this.adverts = adverts;
    }

    public BaseList<Article> getArticles() {
        return articles;
    }

    public void setArticles(BaseList<Article> articles) {
        this.articles = articles;
    }
}
