/*
 * Plain data holder for one service record under an order. It holds status, five int flags, the
 * begin, end and service times, the trade number, and the counselor's name, avatar and hx. It has
 * only getters and setters. Nothing here ties the flags to status or to each other, so any
 * combination the server sends is kept as is.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * One service record of an order; status 0/1/2, the is_* keys are 0/1 flags.
 */
public class OrderDetail {

    private int id;
    /**
     * A raw int; no check limits it to the three documented values.
     */
    private int status;
    /**
     * Each is_* field is an int, not a boolean, so a value other than 0 or 1 is kept unchanged.
     */
    private int is_send;
    private int is_result;
    private int is_evaluate;
    private int is_complain;
    private int is_confirm;
    /**
     * begined_at, ended_at and serviced_at are raw Strings; no order between them is checked.
     */
    private String begined_at;
    private String ended_at;
    private String serviced_at;
    /**
     * Same name and type as Order.out_trade_no; kept as the String received.
     */
    private String out_trade_no;
    private String counselor_name;
    private String counselor_avatar;
    private String counselor_hx;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_send() {
        return is_send;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public int getIs_result() {
        return is_result;
    }

    public void setIs_result(int is_result) {
        this.is_result = is_result;
    }

    public int getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(int is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public int getIs_complain() {
        return is_complain;
    }

    public void setIs_complain(int is_complain) {
        this.is_complain = is_complain;
    }

    public int getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(int is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getBegined_at() {
        return begined_at;
    }

    public void setBegined_at(String begined_at) {
        this.begined_at = begined_at;
    }

    public String getEnded_at() {
        return ended_at;
    }

    public void setEnded_at(String ended_at) {
        this.ended_at = ended_at;
    }

    public String getServiced_at() {
        return serviced_at;
    }

    public void setServiced_at(String serviced_at) {
        this.serviced_at = serviced_at;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getCounselor_name() {
        return counselor_name;
    }

    public void setCounselor_name(String counselor_name) {
        this.counselor_name = counselor_name;
    }

    public String getCounselor_avatar() {
        return counselor_avatar;
    }

    public void setCounselor_avatar(String counselor_avatar) {
        this.counselor_avatar = counselor_avatar;
    }

    public String getCounselor_hx() {
        return counselor_hx;
    }

    public void setCounselor_hx(String counselor_hx) {
        this.counselor_hx = counselor_hx;
    }
}
