/*
 * Gson reads the JSON code field, which parseMessage uses to pick a subtype.
 */
package app.connection;

import com.google.gson.annotations.SerializedName;

/**
 * Base ws message.
 */
public class WsMessage {
    @SerializedName("code")
    private int code;

    public int getType() {
        return code;
    }
}
