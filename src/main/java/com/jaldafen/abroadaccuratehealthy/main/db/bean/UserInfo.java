/*
 * Carries a user's name, sex, height, weight and age as a Serializable value. The fields are
 * public and also reachable through getters and setters that store values as given, without range
 * checks, so zero or negative numbers pass through unchanged. toString prints all five fields.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing its
 * members stops older serialized copies from being read.
 */
public class UserInfo implements Serializable {
    public String userName;
    public String userSex;
    public int userHeight;
    public int userWeight;
    public int userAge;

    public int getUserAge() {
        return userAge;
    }

    public int getUserHeight() {
        return userHeight;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public int getUserWeight() {
        return userWeight;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "userName='" + userName + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userHeight=" + userHeight +
                ", userWeight=" + userWeight +
                ", userAge=" + userAge +
                '}';
    }
}
