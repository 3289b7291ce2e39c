/*
 * Data holder for one gauge's detail page: image, test count, detail text, HTML guide, price and
 * open flag, with getters and setters only.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * Gauge detail; price 0 means free, is_open 0 means the gauge cannot be taken yet.
 */
public class GaugeDetail {

    private String image;
    /**
     * test_count is a primitive int, so an unset value reads as 0.
     */
    private int test_count;
    private String detail;
    /**
     * HTML text.
     */
    private String guide;
    /**
     * Held as a double; a free gauge has exactly 0.0.
     */
    private double price;
    private int is_open;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTest_count() {
        return test_count;
    }

    public void setTest_count(int test_count) {
        this.test_count = test_count;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }
}
