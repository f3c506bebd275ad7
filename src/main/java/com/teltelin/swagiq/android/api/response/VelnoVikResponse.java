/*
 * A reply with a VelnoVik object and the episode, flags for joinable and skipAutoJoin, and a
 * pending sb difference with a weekly rank.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;
import com.teltelin.swagiq.android.models.Episode;
import com.teltelin.swagiq.android.models.velnovik.VelnoVik;

public class VelnoVikResponse extends BaseResponse {
    @SerializedName("velnovik")
    private VelnoVik velnoVik;
    @SerializedName("episode")
    private Episode episode;
    @SerializedName("joinable")
    private boolean joinable;
    /**
     * pendingSBDiff and weeklyRank are boxed Integers, so a missing or null key gives null rather
     * than 0, and unboxing it would throw.
     */
    @SerializedName("pendingSBDiff")
    private Integer pendingSBDiff;
    @SerializedName("skipAutoJoin")
    private boolean skipAutoJoin;
    @SerializedName("weeklyRank")
    private Integer weeklyRank;

    public VelnoVik getVelnoVik() {
        return velnoVik;
    }

    public Episode getEpisode() {
        return episode;
    }

    public Integer getPendingSBDiff() {
        return pendingSBDiff;
    }

    public Integer getWeeklyRank() {
        return weeklyRank;
    }

    public boolean isJoinable() {
        return joinable;
    }

    public boolean isSkipAutoJoin() {
        return skipAutoJoin;
    }
}
