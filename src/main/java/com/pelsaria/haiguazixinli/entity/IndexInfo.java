/*
 * Groups several lists delivered together: article categories, adverts, recommended articles,
 * addresses, fields and psychologyCategories. It only stores and returns them, and each list stays
 * null until its setter runs.
 */
package com.pelsaria.haiguazixinli.entity;

import java.util.List;

public class IndexInfo {
    private List<ArticleCategory> article_categories;
    /**
     * Ad and Article are only held here; no DAO is registered for them.
     */
    private List<Ad> adverts;
    private List<Article> recommend_articles;
    /**
     * Address, ArticleCategory, FieldCategory and TxzmCategory each have a table in DaoMaster, so
     * these lists can be stored through their DAOs.
     */
    private List<Address> address;
    private List<FieldCategory> fields;
    /**
     * Only this field is camelCase; the others keep underscores.
     */
    private List<TxzmCategory> psychologyCategories;

    public List<ArticleCategory> getArticle_categories() {
        return article_categories;
    }

    public void setArticle_categories(List<ArticleCategory> article_categories) {
        this.article_categories = article_categories;
    }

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

    public List<Address> getAddress() {
        return address;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public List<FieldCategory> getFields() {
        return fields;
    }

    public void setFields(List<FieldCategory> fields) {
        this.fields = fields;
    }

    public List<TxzmCategory> getPsychologyCategories() {
        return psychologyCategories;
    }

    public void setPsychologyCategories(List<TxzmCategory> psychologyCategories) {
        this.psychologyCategories = psychologyCategories;
    }
}
