/*
 * A result reply: the sb amount, whether the player is a winner, and a confirm flag.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;

public class ResultResponse extends BaseResponse {
    @SerializedName("confirm")
    private boolean confirm;
    @SerializedName("sb")
    private int sb;
    @SerializedName("winner")
    private boolean winner;

    public int getSb() {
        return sb;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public boolean isWinner() {
        return winner;
    }
}
