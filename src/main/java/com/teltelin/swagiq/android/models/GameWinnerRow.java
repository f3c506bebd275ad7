/*
 * One winner entry that Gson decodes from the keys userId, sb and userName; it has only getters,
 * so it is read-only after decoding.
 */
package com.teltelin.swagiq.android.models;

import com.google.gson.annotations.SerializedName;

public class GameWinnerRow {
    @SerializedName("userId")
    private int userId;
    @SerializedName("sb")
    private int sb;
    @SerializedName("userName")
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
