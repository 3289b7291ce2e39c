/*
 * Data holder for one circle that is both read from server replies and stored locally by
 * CircleDao. The six-argument constructor takes the fields in the table's column order, which lets
 * readEntity build an instance straight from a cursor row.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * Circle (group) stored with greenDAO (table CIRCLE); id is a String, hx_group_id the chat group id.
 */
public class Circle {

    /**
     * Local key (column "_id"); the server's own id is kept in id.
     */
    private Long ids;
    /**
     * Unlike the int id of ArticleCategory, the server id here is a String, and it may be null in
     * the table.
     */
    private String id;
    private String name;
    private String imagePath;
    /**
     * number is a primitive int mapped to a NOT NULL column, so it defaults to 0 rather than null.
     */
    private int number;
    private String hx_group_id;

    public Long getIds() {
        return ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getHx_group_id() {
        return hx_group_id;
    }

    public void setHx_group_id(String hx_group_id) {
        this.hx_group_id = hx_group_id;
    }

    public Circle() {
    }

    public Circle(Long ids, String id, String name, String imagePath, int number, String hx_group_id) {
        this.ids = ids;
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.number = number;
        this.hx_group_id = hx_group_id;
    }
}
