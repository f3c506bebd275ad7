/*
 * Outcome of an answer submission, either decoded by Gson or converted from an AnswerResponse by
 * fromAnswerResponse. It extends BaseResponse and nests two small holders: WhenCorrect with
 * eliminated and gotSb flags, and WhenIncorrect with rebuy data. Either holder may be null after
 * decoding when its key is absent.
 */
package com.teltelin.swagiq.android.models;

import com.teltelin.swagiq.android.api.response.AnswerResponse;
import com.teltelin.swagiq.android.api.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class SubmissionResult extends BaseResponse {
    /**
     * Filled from the changeToAnswerId key; fromAnswerResponse copies the response's answered id
     * into it.
     */
    @SerializedName("changeToAnswerId")
    private int changeToAnswerId;

    public int getChangeToAnswerId() { return this.changeToAnswerId; }

    /**
     * Neither nested class declares a constructor. fromAnswerResponse uses the implicit no-arg one.
     */
    public static class WhenIncorrect {
        @SerializedName("allowRebuy")
        private boolean allowRebuy;

        public int getRebuyMethod() {
            return rebuyMethod;
        }

        public boolean isAllowRebuy() {
            return allowRebuy;
        }

        public void setAllowRebuy(boolean allowRebuy) {
            this.allowRebuy = allowRebuy;
        }

        /**
         * Declared after the accessors but mapped from rebuyMethod like any other field, and 0
         * when absent.
         */
        @SerializedName("rebuyMethod")
        private int rebuyMethod;
    }

    public static class WhenCorrect {
        @SerializedName("eliminated")
        private boolean eliminated;

        public boolean isEliminated() {
            return eliminated;
        }

        public boolean isGotSb() {
            return gotSb;
        }

        public void setEliminated(boolean eliminated) {
            this.eliminated = eliminated;
        }

        public void setGotSb(boolean gotSb) {
            this.gotSb = gotSb;
        }

        @SerializedName("gotSb")
        private boolean gotSb;
    }

    @SerializedName("whenCorrect")
    private WhenCorrect whenCorrect;

    /**
     * Returns null unless the field was set. fromAnswerResponse and setWhenCorrect are the shown
     * ways to set it.
     */
    public WhenCorrect getWhenCorrect() {
        return whenCorrect;
    }

    /**
     * Null when the whenIncorrect key is missing from decoded JSON.
     */
    @SerializedName("whenIncorrect")
    private WhenIncorrect whenIncorrect;

    public WhenIncorrect getWhenIncorrect() {
        return whenIncorrect;
    }

    public void setChangeToAnswerId(int changeToAnswerId) {
        this.changeToAnswerId = changeToAnswerId;
    }

    public void setWhenCorrect(WhenCorrect whenCorrect) {
        this.whenCorrect = whenCorrect;
    }

    public void setWhenIncorrect(WhenIncorrect whenIncorrect) {
        this.whenIncorrect = whenIncorrect;
    }

    /**
     * Always creates both nested holders, so neither getter returns null for a converted response.
     */
    public static SubmissionResult fromAnswerResponse(AnswerResponse resp) {
        SubmissionResult result = new SubmissionResult();
        result.changeToAnswerId = resp.getAnsweredId();
        result.whenCorrect = new SubmissionResult.WhenCorrect();
        // The AnswerResponse's award flag becomes gotSb, and its eliminated flag becomes
        // eliminated.
        result.whenCorrect.gotSb = resp.isAwardSbForCorrect();
        result.whenCorrect.eliminated = resp.isEliminated();
        result.whenIncorrect = new SubmissionResult.WhenIncorrect();
        // Rebuy is always off for a converted response, and rebuyMethod keeps its default of 0.
        result.whenIncorrect.allowRebuy = false;
        return result;
    }
}
