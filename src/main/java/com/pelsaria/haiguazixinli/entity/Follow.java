/*
 * Plain data holder with the same fields as CounselorList except fans_count. It has no logic
 * beyond getters and setters and is not Parcelable.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * Nothing sets defaults: ints start at 0 and strings at null until the setters run.
 */
public class Follow {

    /**
     * consult_count : 31
     * evaluate_score : 3
     * is_fans : 1
     */

    private int id;
    private String name;
    private String avatar;
    private String counselor_title;
    private String hospital_title;
    private int consult_count;
    /**
     * An int, as in CounselorList, whereas Counselor stores evaluate_score as a String.
     */
    private int evaluate_score;
    private int is_fans;
    private String counselor_hx;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCounselor_title() {
        return counselor_title;
    }

    public void setCounselor_title(String counselor_title) {
        this.counselor_title = counselor_title;
    }

    public String getHospital_title() {
        return hospital_title;
    }

    public void setHospital_title(String hospital_title) {
        this.hospital_title = hospital_title;
    }

    public int getConsult_count() {
        return consult_count;
    }

    public void setConsult_count(int consult_count) {
        this.consult_count = consult_count;
    }

    public int getEvaluate_score() {
        return evaluate_score;
    }

    public void setEvaluate_score(int evaluate_score) {
        this.evaluate_score = evaluate_score;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public String getCounselor_hx() {
        return counselor_hx;
    }

    public void setCounselor_hx(String counselor_hx) {
        this.counselor_hx = counselor_hx;
    }
}
