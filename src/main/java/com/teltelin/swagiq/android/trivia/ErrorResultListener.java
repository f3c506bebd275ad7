package com.teltelin.swagiq.android.trivia;

import app.connection.CommentUpdate;

import callback.ResultCallback;

/**
 * view must be a GameChatPresenter.GameChatView or null, or the cast throws. The constructor
 * argument is not kept.
 */
public final class ErrorResultListener implements ResultCallback {

    public ErrorResultListener(CommentUpdate commentUpdate) {}

    @Override
    public final void onResult(final Object view) {
        GameChatPresenter.notifyCommentUpdate(
                null,
                (GameChatPresenter.GameChatView) view
        );
    }
}
