/*
 * A leaderboard reply: the list of entries plus the player's own rank and sb.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderboardResponse extends BaseResponse {
    @SerializedName("leaderboard")
    private List<LeaderboardEntry> leaderboard;
    @SerializedName("rank")
    private int rank;
    @SerializedName("sb")
    private int sb;

    /**
     * Builds a reply without a server call and marks it successful through setSuccess, so checks
     * on isSuccess accept it; errorMsg stays null and errorCode stays 0.
     */
    public static LeaderboardResponse createTest(int rank, int sb, List<LeaderboardEntry> leaderboard) {
        LeaderboardResponse resp = new LeaderboardResponse();
        resp.rank = rank;
        resp.sb = sb;
        resp.leaderboard = leaderboard;
        setSuccess(resp);
        return resp;
    }

    public List<LeaderboardEntry> getLeaderboard() {
        return leaderboard;
    }

    public int getRank() {
        return rank;
    }

    public int getSb() {
        return sb;
    }
}
