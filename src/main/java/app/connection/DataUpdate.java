package app.connection;

import com.google.gson.annotations.SerializedName;

/**
 * Built by WebSocketClient.parseMessage from messages whose code is 33: who watches and what the
 * game's prize is now.
 */
public class DataUpdate extends WsMessage {
    @SerializedName("viewers")
    private int viewers;
    @SerializedName("grandPrizeDollars")
    private int grandPrizeDollars;

    public int getViewers() {
        return viewers;
    }

    public int getGrandPrizeDollars() {
        return grandPrizeDollars;
    }
}
