/*
 * Callback object that holds a VoteUpdate and, when run with a view, casts that view to
 * GameChatView and passes both to GameChatPresenter.notifyVoteUpdate.
 */
package com.teltelin.swagiq.android.trivia;

import app.connection.VoteUpdate;

import callback.ResultCallback;

public final class ChatRoomAction implements ResultCallback {
    private final VoteUpdate voteUpdate;

    public ChatRoomAction(VoteUpdate voteUpdate) {
        this.voteUpdate = voteUpdate;
    }

    @Override
    public final void onResult(Object view) {
        GameChatPresenter.notifyVoteUpdate(voteUpdate, (GameChatPresenter.GameChatView) view);
    }
}
