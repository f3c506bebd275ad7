package com.teltelin.swagiq.android.models;

import m5.c_2;

public class GameWinnerRow {
    @c_2("userId")
    private int userId;
    /**
     * sb is an int here, while Question.sb is a float.
     */
    @c_2("sb")
    private int sb;
    @c_2("userName")
    private String userName;

    public int getSb() {
        return sb;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
