package com.teltelin.swagiq.android.trivia;

import app.connection.RewardViewModel;

import callback.ResultCallback;

/**
 * view must be a GameChatPresenter.GameChatView or null, or the cast throws. The constructor
 * argument is not kept.
 */
public final class SubmitResultListener implements ResultCallback {

    public SubmitResultListener(RewardViewModel rewardViewModel) {}

    @Override
    public final void onResult(final Object view) {
        GameChatPresenter.notifyStateUpdate(
                null,
                (GameChatPresenter.GameChatView) view
        );
    }
}
