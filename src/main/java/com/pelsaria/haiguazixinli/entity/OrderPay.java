/*
 * Holds the server's reply to a pay request as one flat Gson-mapped object: the order id, the
 * WeChat pay request fields and the Alipay order string. Gson matches each JSON key to the field
 * of the same name, except packageX, whose key comes from its annotation. Nothing here checks
 * which payment fields are filled.
 */
package com.pelsaria.haiguazixinli.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a pay request: the order id, the WeChat pay request fields and the Alipay order string.
 */
public class OrderPay {

    private int id;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a String, as received; it is not converted to a number here.
     */
    private String timestamp;
    /**
     * The key is "package", a Java keyword.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;
    /**
     * Set apart from the WeChat fields above; this class does not check whether either set is
     * present.
     */
    private String order_string;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrder_string() {
        return order_string;
    }

    public void setOrder_string(String order_string) {
        this.order_string = order_string;
    }
}
