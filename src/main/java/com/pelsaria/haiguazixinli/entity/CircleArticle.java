package com.pelsaria.haiguazixinli.entity;

import java.util.List;

/**
 * Circle article page: one page of articles plus the article categories (tabs).
 */
public class CircleArticle {

    private BaseList<Article> articles;
    /**
     * Sent with every page; null when the reply leaves it out.
     */
    private List<ArticleCategory> categories;

    public BaseList<Article> getArticles() {
        return articles;
    }

    public void setArticles(BaseList<Article> articles) {
        this.articles = articles;
    }

    public List<ArticleCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ArticleCategory> categories) {
        this.categories = categories;
    }
}
