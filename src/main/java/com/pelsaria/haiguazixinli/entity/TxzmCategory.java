package com.pelsaria.haiguazixinli.entity;

/**
 * Psychology category stored with greenDAO (table TXZM_CATEGORY); ids is the local key.
 */
public class TxzmCategory {

    /**
     * Local key (column "_id"); the server's own id is kept in id.
     */
    private Long ids;
    /**
     * id is an int, so a missing server id is stored as 0 in the NOT NULL ID column.
     */
    private int id;
    private String name;

    public Long getIds() {
        return ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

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

    public TxzmCategory() {
    }

    /**
     * Used by the DAO to build rows; ids is null before the first insert, which fills it in.
     */
    public TxzmCategory(Long ids, int id, String name) {
        this.ids = ids;
        this.id = id;
        this.name = name;
    }
}
