package app.connection;

import com.teltelin.swagiq.android.models.GameInfo;

/**
 * Built by WebSocketClient.parseMessage from messages whose code is 42: the game moved to another
 * state, with the question that state is about.
 */
public class ChatMessage extends GameInfo {}
