/*
 * Built by parseMessage for code 44; it adds no fields to WsMessage.
 */
package app.connection;

public class StatusUpdate extends WsMessage {}
