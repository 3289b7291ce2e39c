/*
 * Plain data holder for one appointment order as the server sends it: counselor details, count and
 * surplus_count, trade number, times, fee and an optional nested Address. It has only getters and
 * setters. It checks and derives nothing, so any meaning of the int codes is applied by the code
 * that reads it.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * Appointment order row; type 1-4 is the consult type, allow_check 0/1/2 the chat record check state.
 */
public class Order {

    private int id;
    private int type;
    /**
     * accept and check_request are raw ints; no range is enforced here.
     */
    private int accept;
    private int check_request;
    private int allow_check;
    private String counselor_avatar;
    private String counselor_name;
    private String counselor_hx;
    private String out_trade_no;
    /**
     * count and surplus_count are independent ints here, and nothing keeps surplus_count at or
     * below count.
     */
    private int count;
    private int surplus_count;
    /**
     * Both time fields stay as the server's Strings; parse them where a date is needed.
     */
    private String created_at;
    private String serviced_at;
    /**
     * Held as a double, so an amount such as 0.1 is stored as the nearest binary value; round it
     * before showing or comparing.
     */
    private double total_fee;
    /**
     * Null for orders without a meeting place.
     */
    private Address address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public int getCheck_request() {
        return check_request;
    }

    public void setCheck_request(int check_request) {
        this.check_request = check_request;
    }

    public int getAllow_check() {
        return allow_check;
    }

    public void setAllow_check(int allow_check) {
        this.allow_check = allow_check;
    }

    public String getCounselor_avatar() {
        return counselor_avatar;
    }

    public void setCounselor_avatar(String counselor_avatar) {
        this.counselor_avatar = counselor_avatar;
    }

    public String getCounselor_name() {
        return counselor_name;
    }

    public void setCounselor_name(String counselor_name) {
        this.counselor_name = counselor_name;
    }

    public String getCounselor_hx() {
        return counselor_hx;
    }

    public void setCounselor_hx(String counselor_hx) {
        this.counselor_hx = counselor_hx;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSurplus_count() {
        return surplus_count;
    }

    public void setSurplus_count(int surplus_count) {
        this.surplus_count = surplus_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getServiced_at() {
        return serviced_at;
    }

    public void setServiced_at(String serviced_at) {
        this.serviced_at = serviced_at;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * Can return null (see the field), so callers must check before reading the address.
     */
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
