/*
 * WebSocketClient.parseMessage builds this type for messages whose code is 31.
 */
package app.connection;

public class SystemMessage extends CommentReply {}
