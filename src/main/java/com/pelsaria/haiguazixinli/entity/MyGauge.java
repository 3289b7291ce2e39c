/*
 * Plain data holder for one gauge entry in the user's list: image, title, summary, creation time
 * and price, plus two separate ids. It has only getters and setters, and no field is checked or
 * derived.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * A gauge the user bought or took; id is the test log id, gauge_id the gauge.
 */
public class MyGauge {

    private String image;
    private String title;
    private String summary;
    /**
     * Kept as the raw String; it is not parsed here.
     */
    private String created_at;
    /**
     * Held as a double, so a price with a fraction is stored as the nearest binary value, not
     * exactly.
     */
    private double price;
    /**
     * Code that opens the gauge itself must read getGauge_id, not getId; neither value is set from
     * the other here.
     */
    private int id;
    private int gauge_id;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGauge_id() {
        return gauge_id;
    }

    public void setGauge_id(int gauge_id) {
        this.gauge_id = gauge_id;
    }
}
