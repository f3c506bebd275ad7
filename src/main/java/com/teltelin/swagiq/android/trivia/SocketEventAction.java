/*
 * Holds one room update so that its delivery can run later as a ResultCallback, against whatever
 * view object it is given.
 */
package com.teltelin.swagiq.android.trivia;

import app.connection.DataUpdate;

import callback.ResultCallback;

/**
 * Passes the stored room update and the view object, cast to GameChatView, to GameChatPresenter.
 */
public final class SocketEventAction implements ResultCallback {
    private final DataUpdate dataUpdate;

    public SocketEventAction(DataUpdate dataUpdate) {
        this.dataUpdate = dataUpdate;
    }

    @Override
    public final void onResult(Object view) {
        // Throws ClassCastException if the view passed in does not implement GameChatView.
        GameChatPresenter.notifyRoomUpdate(dataUpdate, (GameChatPresenter.GameChatView) view);
    }
}
