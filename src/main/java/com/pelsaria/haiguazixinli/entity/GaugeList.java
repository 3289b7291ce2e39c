/*
 * Data holder for one gauge in a category list: id, title, image, summary and price, exposed
 * through getters and setters with no logic.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * One gauge of a category list (an item, despite the name); price 0 means free.
 */
public class GaugeList {

    /**
     * The gauge's server id as an int; it stays 0 until set.
     */
    private int id;
    private String title;
    private String image;
    private String summary;
    /**
     * Held as a double; a free gauge has exactly 0.0.
     */
    private double price;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
