package com.pelsaria.haiguazixinli.entity;

/**
 * A region row of the local city database; level 1 is a province, 2 a city.
 */
public class ProvinceBean {

    private int id;
    private String name;
    /**
     * Nothing here checks the level, so values other than 1 and 2 pass through as they are.
     */
    private int level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
