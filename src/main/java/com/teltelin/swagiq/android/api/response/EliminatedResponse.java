/*
 * A reply reporting whether the player is eliminated, besides the inherited fields.
 */
package com.teltelin.swagiq.android.api.response;

import com.google.gson.annotations.SerializedName;

public class EliminatedResponse extends BaseResponse {
    @SerializedName("eliminated")
    private boolean eliminated;

    public boolean isEliminated() {
        return eliminated;
    }
}
