/*
 * Pairs a list of Ad entries with the list of GaugeCategory items, so that one reply fills both;
 * the setters store the given list references without checking them.
 */
package com.pelsaria.haiguazixinli.entity;

import java.util.List;

/**
 * Gauge home: adverts plus the gauge categories.
 */
public class GaugeCategoryList {

    private List<Ad> adverts;
    private List<GaugeCategory> categories;

    public List<Ad> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<Ad> adverts) {
        this.adverts = adverts;
    }

    public List<GaugeCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<GaugeCategory> categories) {
        this.categories = categories;
    }
}
