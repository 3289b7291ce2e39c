/*
 * Data holder for one evaluation of a counselor: the reviewer's avatar and nickname, the creation
 * time, the text body and the score, all kept as strings.
 */
package com.pelsaria.haiguazixinli.entity;

/**
 * One evaluation of a counselor; score is a String (it may hold a fraction).
 */
public class Evaluate {

    private String avatar;
    private String nickname;
    private String created_at;
    private String body;
    /**
     * Kept as received; a caller that needs a number must parse it itself and handle a null or
     * malformed value.
     */
    private String score;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
