/*
 * Carries one pending payment through the app in three forms. It is a plain object filled through
 * setters, a Parcel passed between screens, and a row of ORDER_PAY_PARAM through OrderPayParamDao.
 * Every field except payFrom can hold null, since ids is a boxed Long and the rest are Strings; a
 * null survives the Parcel and is stored as NULL in the table. The argument order of the full
 * constructor matches the DAO's column order, and writeToParcel and the Parcel constructor must
 * keep one shared field order.
 */
package com.pelsaria.haiguazixinli.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order to pay, built on the client and handed to the pay screens; stored with greenDAO (table
 * ORDER_PAY_PARAM) until the pay result arrives. All values are Strings except payFrom.
 */
public class OrderPayParam implements Parcelable {

    /**
     * Local key (column "_id"); the server's own id is kept in id.
     */
    private Long ids;
    /**
     * Like every field except ids and payFrom, this is a String, so no number format is checked
     * when it is set.
     */
    private String counselor_id;
    private String counselor_hx;
    private String counselor_name;
    private String counselor_icon;
    /**
     * Consult type "1"-"4".
     */
    private String type;
    private String count;
    private String nickname;
    private String age;
    /**
     * "0" male, "1" female.
     */
    private String sex;
    private String description;
    /**
     * A String; nothing here checks that it parses as an amount, so a bad value passes through the
     * Parcel and the table unchanged.
     */
    private String price;
    private String serviced_at;
    private String address_id;
    private String order_id;
    private String gauge_id;
    private String gauge_name;
    private String consult_log_id;
    /**
     * Which screen started the pay: 1 OrderPay, 2 MyOrderPay, 3 Recharge, 4/6 GaugeOrderPay,
     * 5 MyGaugeOrderPay.
     */
    private int payFrom;

    public Long getIds() {
        return ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public String getCounselor_id() {
        return counselor_id;
    }

    public void setCounselor_id(String counselor_id) {
        this.counselor_id = counselor_id;
    }

    public String getCounselor_hx() {
        return counselor_hx;
    }

    public void setCounselor_hx(String counselor_hx) {
        this.counselor_hx = counselor_hx;
    }

    public String getCounselor_name() {
        return counselor_name;
    }

    public void setCounselor_name(String counselor_name) {
        this.counselor_name = counselor_name;
    }

    public String getCounselor_icon() {
        return counselor_icon;
    }

    public void setCounselor_icon(String counselor_icon) {
        this.counselor_icon = counselor_icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServiced_at() {
        return serviced_at;
    }

    public void setServiced_at(String serviced_at) {
        this.serviced_at = serviced_at;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGauge_id() {
        return gauge_id;
    }

    public void setGauge_id(String gauge_id) {
        this.gauge_id = gauge_id;
    }

    public String getGauge_name() {
        return gauge_name;
    }

    public void setGauge_name(String gauge_name) {
        this.gauge_name = gauge_name;
    }

    public String getConsult_log_id() {
        return consult_log_id;
    }

    public void setConsult_log_id(String consult_log_id) {
        this.consult_log_id = consult_log_id;
    }

    public int getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(int payFrom) {
        this.payFrom = payFrom;
    }

    /**
     * Leaves ids null and payFrom 0; the DAO assigns the key on insert.
     */
    public OrderPayParam() {
    }

    /**
     * The argument order equals the column order that OrderPayParamDao.readEntity passes in.
     * Moving a parameter shifts every later value into the wrong field without a compile error,
     * since most parameters are Strings.
     */
    public OrderPayParam(Long ids, String counselor_id, String counselor_hx, String counselor_name, String counselor_icon, String type, String count, String nickname, String age, String sex, String description, String price, String serviced_at, String address_id, String order_id, String gauge_id, String gauge_name, String consult_log_id, int payFrom) {
        this.ids = ids;
        this.counselor_id = counselor_id;
        this.counselor_hx = counselor_hx;
        this.counselor_name = counselor_name;
        this.counselor_icon = counselor_icon;
        this.type = type;
        this.count = count;
        this.nickname = nickname;
        this.age = age;
        this.sex = sex;
        this.description = description;
        this.price = price;
        this.serviced_at = serviced_at;
        this.address_id = address_id;
        this.order_id = order_id;
        this.gauge_id = gauge_id;
        this.gauge_name = gauge_name;
        this.consult_log_id = consult_log_id;
        this.payFrom = payFrom;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes 19 values: ids, then 17 Strings, then payFrom. The order must match the Parcel
     * constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue can carry a null ids, which writeLong could not.
        dest.writeValue(this.ids);
        dest.writeString(this.counselor_id);
        dest.writeString(this.counselor_hx);
        dest.writeString(this.counselor_name);
        dest.writeString(this.counselor_icon);
        dest.writeString(this.type);
        dest.writeString(this.count);
        dest.writeString(this.nickname);
        dest.writeString(this.age);
        dest.writeString(this.sex);
        dest.writeString(this.description);
        dest.writeString(this.price);
        dest.writeString(this.serviced_at);
        dest.writeString(this.address_id);
        dest.writeString(this.order_id);
        dest.writeString(this.gauge_id);
        dest.writeString(this.gauge_name);
        dest.writeString(this.consult_log_id);
        // payFrom is written last and read last; it must keep that slot on both sides.
        dest.writeInt(this.payFrom);
    }

    /**
     * Reads in the exact order writeToParcel wrote. A read out of step shifts every later String;
     * for example, swapping the first two reads puts counselor_hx into counselor_id.
     */
    protected OrderPayParam(Parcel in) {
        // Casts the boxed value back; a null comes back as null.
        this.ids = (Long) in.readValue(Long.class.getClassLoader());
        this.counselor_id = in.readString();
        this.counselor_hx = in.readString();
        this.counselor_name = in.readString();
        this.counselor_icon = in.readString();
        this.type = in.readString();
        this.count = in.readString();
        this.nickname = in.readString();
        this.age = in.readString();
        this.sex = in.readString();
        this.description = in.readString();
        this.price = in.readString();
        this.serviced_at = in.readString();
        this.address_id = in.readString();
        this.order_id = in.readString();
        this.gauge_id = in.readString();
        this.gauge_name = in.readString();
        this.consult_log_id = in.readString();
        // The int reads last, matching the final writeInt.
        this.payFrom = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild the object from a Parcel and newArray to make
     * typed arrays.
     */
    public static final Parcelable.Creator<OrderPayParam> CREATOR = new Parcelable.Creator<OrderPayParam>() {
        @Override
        public OrderPayParam createFromParcel(Parcel source) {
            return new OrderPayParam(source);
        }

        @Override
        public OrderPayParam[] newArray(int size) {
            return new OrderPayParam[size];
        }
    };
}
