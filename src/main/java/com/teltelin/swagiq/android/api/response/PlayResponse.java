/*
 * The reply to starting play: the episode, its video links and a view id, plus flags for first
 * play, hidden comments and elimination.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;
import com.teltelin.swagiq.android.models.Episode;
import com.teltelin.swagiq.android.models.VideoLinks;

public class PlayResponse extends BaseResponse {
    @SerializedName("episode")
    private Episode episode;
    @SerializedName("eliminated")
    private boolean eliminated;
    /**
     * Held as an int rather than a boolean, so a missing key gives 0.
     */
    @SerializedName("showEliminatedPopup")
    private int showEliminatedPopup;
    @SerializedName("firstPlay")
    private boolean firstPlay;
    @SerializedName("hideComments")
    private boolean hideComments;
    @SerializedName("videoLinks")
    private VideoLinks videoLinks;
    /**
     * Stays null when the reply has no viewId key.
     */
    @SerializedName("viewId")
    private String viewId;

    public Episode getEpisode() {
        return episode;
    }

    public int getShowEliminatedPopup() {
        return showEliminatedPopup;
    }

    public VideoLinks getVideoLinks() {
        return videoLinks;
    }

    public String getViewId() {
        return viewId;
    }

    public boolean isEliminated() {
        return eliminated;
    }

    public boolean isFirstPlay() {
        return firstPlay;
    }

    public boolean isHideComments() {
        return hideComments;
    }
}
