/*
 * Callback object that holds a BanUpdate and, when run with a view, casts that view to
 * GameChatView and passes both to GameChatPresenter.notifyBanUpdate.
 */
package com.teltelin.swagiq.android.trivia;

import app.connection.BanUpdate;

import callback.ResultCallback;

public final class ChatMessageAction implements ResultCallback {
    private final BanUpdate banUpdate;

    public ChatMessageAction(BanUpdate banUpdate) {
        this.banUpdate = banUpdate;
    }

    @Override
    public final void onResult(Object view) {
        GameChatPresenter.notifyBanUpdate(banUpdate, (GameChatPresenter.GameChatView) view);
    }
}
