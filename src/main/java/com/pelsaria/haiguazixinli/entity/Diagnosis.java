/*
 * Data holder for one consult in the user's list: order id, nickname, sex, age, creation time and
 * description, with getters and setters only.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * Consult (diagnosis) row of the user's consult list; sex 0 = male, 1 = female.
 */
public class Diagnosis {

    /** The consultation order id; DiagnosisDetailActivity takes it as "id". */
    private int id;
    private String nickname;
    /**
     * sex and age are primitive ints, so an unset value reads as 0, which for sex is the male
     * code.
     */
    private int sex;
    private int age;
    /**
     * created_at is kept as the received string and is not parsed here.
     */
    private String created_at;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
