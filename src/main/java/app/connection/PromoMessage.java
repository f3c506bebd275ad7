/*
 * WebSocketClient.parseMessage builds this type for messages whose code is 41.
 */
package app.connection;

public class PromoMessage extends BanUpdate {}
