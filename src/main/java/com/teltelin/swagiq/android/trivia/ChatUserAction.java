/*
 * Callback object that holds a ChatMessage and, when run with a view, casts it to GameChatView and
 * hands both to GameChatPresenter.notifyChatUpdate, which calls onStateChanged.
 */
package com.teltelin.swagiq.android.trivia;

import app.connection.ChatMessage;

import callback.ResultCallback;

public final class ChatUserAction implements ResultCallback {
    private final ChatMessage chatMessage;

    public ChatUserAction(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    @Override
    public final void onResult(Object view) {
        GameChatPresenter.notifyChatUpdate(chatMessage, (GameChatPresenter.GameChatView) view);
    }
}
