/*
 * Plain holder for the logged-in user's profile and session values, with nothing computed in it.
 * UserInfoDao copies each field to its own column of table USER_INFO and back. It writes through
 * the getters. It reads through either the 17-argument constructor or the setters. Column ordinals
 * 0 to 16 follow the order of the fields here.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * The logged-in user, stored with greenDAO (table USER_INFO). isLogin, type, groupName and groupLogo
 * are set on the client; type 0 is a phone login, 1 a circle (organisation) login.
 */
public class UserInfo {

    /**
     * Local key (column "_id"); the server's own id is kept in id.
     */
    private Long ids;
    /**
     * Nullable: the DAO binds it only when non-null, so a null token is stored as SQL NULL and
     * read back as null.
     */
    private String token;
    private String nickname;
    private String avatar;
    /**
     * 0 male, 1 female.
     */
    private int sex;
    /**
     * Kept as free text; nothing here parses or checks its format.
     */
    private String birthdate;
    private String education;
    /**
     * 0 while unset.
     */
    private int province_id;
    /**
     * 0 while unset.
     */
    private int city_id;
    private String hx_username;
    private String hx_password;
    private String mobile;
    /**
     * A String; parsed with Double.valueOf where it is compared.
     */
    private String balance;
    /**
     * Nullable, like groupLogo, and filled in on the client rather than by the row's own columns.
     */
    private String groupName;
    private String groupLogo;
    /**
     * Stored as INTEGER 1 or 0 and read back as true for any non-zero value.
     */
    private boolean isLogin;
    /**
     * A primitive, so a new object starts at 0, the phone-login case, until it is set.
     */
    private int type;

    /**
     * Null until the object is first inserted; the DAO's hasKey tests it and updateKeyAfterInsert
     * fills it with the new row id.
     */
    public Long getIds() {
        return ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * May be null, in which case the BALANCE column stays NULL, so any Double.valueOf caller has
     * to expect that.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    /**
     * The DAO calls this getter and setIsLogin by these exact names, so renaming either one breaks
     * the DAO.
     */
    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves ids and every String null, every int 0 and isLogin false.
     */
    public UserInfo() {
    }

    /**
     * Used by UserInfoDao.readEntity with arguments in column-ordinal order. Swapping two
     * parameters of the same type, such as province_id and city_id, would still compile but would
     * silently exchange their values.
     */
    public UserInfo(Long ids, String token, String nickname, String avatar, int sex, String birthdate, String education, int province_id, int city_id, String hx_username, String hx_password, String mobile, String balance, String groupName, String groupLogo, boolean isLogin, int type) {
        this.ids = ids;
        this.token = token;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
        this.birthdate = birthdate;
        this.education = education;
        this.province_id = province_id;
        this.city_id = city_id;
        this.hx_username = hx_username;
        this.hx_password = hx_password;
        this.mobile = mobile;
        this.balance = balance;
        this.groupName = groupName;
        this.groupLogo = groupLogo;
        this.isLogin = isLogin;
        this.type = type;
    }
}
