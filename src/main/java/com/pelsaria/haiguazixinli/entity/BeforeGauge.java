/*
 * Data holder for one gauge offered before a consult, pairing its title and price with gauge_id
 * and gauge_test_log_id; every field is reached only through a plain getter and setter.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * A gauge to take before a consult; is_test/is_pay are 0/1 flags.
 */
public class BeforeGauge {

    private String title;
    private int is_test;
    /**
     * Price is a double, so the amount is held in binary floating point and is not rounded here.
     */
    private double price;
    private int is_pay;
    private int gauge_id;
    /**
     * A primitive int, so it stays 0 until it is set.
     */
    private int gauge_test_log_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getGauge_id() {
        return gauge_id;
    }

    public void setGauge_id(int gauge_id) {
        this.gauge_id = gauge_id;
    }

    public int getGauge_test_log_id() {
        return gauge_test_log_id;
    }

    public void setGauge_test_log_id(int gauge_test_log_id) {
        this.gauge_test_log_id = gauge_test_log_id;
    }
}
