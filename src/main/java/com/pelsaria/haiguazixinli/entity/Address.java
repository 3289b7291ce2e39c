package com.pelsaria.haiguazixinli.entity;

/**
 * Meeting address stored with greenDAO (table ADDRESS); ids is the local key.
 */
public class Address {

    /**
     * Local key (column "_id"); the server's own id is kept in id.
     */
    private Long ids;
    /**
     * Server id. As an int it is 0, never null, before the server gives one, and the NOT NULL
     * column always gets a value.
     */
    private int id;
    private String address;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Address() {
    }

    public Address(Long ids, int id, String address) {
        this.ids = ids;
        this.id = id;
        this.address = address;
    }
}
