/*
 * One leaderboard row: a user id, a user name and an sb score.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;

public class LeaderboardEntry {
    @SerializedName("userId")
    private int userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("sb")
    private int sb;

    public int getSb() {
        return this.sb;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Builds an entry directly, for instance as test data for LeaderboardResponse.createTest.
     */
    public LeaderboardEntry(int userId, String userName, int sb) {
        this.userId = userId;
        this.userName = userName;
        this.sb = sb;
    }

    /**
     * Leaves userId and sb at 0 and userName null.
     */
    public LeaderboardEntry() {
    }
}
