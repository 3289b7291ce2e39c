/*
 * Plain holder for the two parts of one page; each field is returned unchanged as set and stays
 * null until its setter is called.
 */
package com.pelsaria.haiguazixinli.entity;

import java.util.List;

/**
 * Pour-out page: adverts plus one page of talks.
 */
public class PourOut {

    private List<Ad> adverts;
    /**
     * Unlike adverts, talks come wrapped in BaseList.
     */
    private BaseList<Talks> talks;

    public List<Ad> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<Ad> adverts) {
        this.adverts = adverts;
    }

    public BaseList<Talks> getTalks() {
        return talks;
    }

    public void setTalks(BaseList<Talks> talks) {
        this.talks = talks;
    }
}
