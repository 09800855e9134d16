/*
 * Public field holder for the user profile with no logic of its own; toString prints every field,
 * so its output carries the phone number, names and health fields.
 */
package com.jaldafen.bean;

/**
 * The logged-in user's profile, stored as JSON in the "userinfo" preference. sex 1 is man;
 * gestationalWeek is "w-d" or "-"; monitors is a comma-separated list.
 */
public class LoginUserInfo {
    /**
     * Stays 0 when the JSON lacks it, as Java int fields start at zero.
     */
    public int userId;
    public int sex;
    public int age;
    /**
     * Kept as float, so fractional values such as 62.5 survive a JSON round trip.
     */
    public float weight;
    public float height;
    public String phonenumber;
    public String nickName;
    public String realName;
    public String birth;
    public String disease;
    public String avatar;
    public String gestationalWeek;
    public String monitors;
    public String orgName;
    public String deptName;

    @Override
    public String toString() {
        return "LoginUserInfo{userId=" + userId + ", phonenumber=" + phonenumber + ", nickName=" + nickName
                + ", realName=" + realName + ", sex=" + sex + ", age=" + age + ", weight=" + weight
                + ", height=" + height + ", birth=" + birth + ", disease=" + disease + ", avatar=" + avatar
                + ", gestationalWeek=" + gestationalWeek + ", monitors=" + monitors + ", orgName=" + orgName
                + ", deptName=" + deptName + "}";
    }
}
