/*
 * Holds one comment reply so that its delivery can run later as a ResultCallback, against whatever
 * view object it is given.
 */
package com.teltelin.swagiq.android.trivia;

import app.connection.CommentReply;

import callback.ResultCallback;

/**
 * Passes the stored comment reply and the view object, cast to GameChatView, to GameChatPresenter.
 */
public final class CommentReplyAction implements ResultCallback {
    private final CommentReply commentReply;

    public CommentReplyAction(CommentReply commentReply) {
        this.commentReply = commentReply;
    }

    @Override
    public final void onResult(Object view) {
        // Throws ClassCastException if the view passed in does not implement GameChatView.
        GameChatPresenter.notifyCommentReply(commentReply, (GameChatPresenter.GameChatView) view);
    }
}
