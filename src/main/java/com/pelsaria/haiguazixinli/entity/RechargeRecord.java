/*
 * Keeps the three values exactly as set, with no parsing or checks, so any formatting or
 * arithmetic lies with the caller.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * One recharge record; every value is a String, shown as it comes.
 */
public class RechargeRecord {

    /**
     * The amount stays text here; a caller that sums or compares amounts must parse it first.
     */
    private String money;
    private String payed_at;
    private String pay_type;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayed_at() {
        return payed_at;
    }

    public void setPayed_at(String payed_at) {
        this.payed_at = payed_at;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
