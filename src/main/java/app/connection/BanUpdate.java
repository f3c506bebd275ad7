/*
 * Socket message whose commentId Gson fills from the matching JSON key; the id stays null when the
 * key is absent.
 */
package app.connection;

import com.google.gson.annotations.SerializedName;

/**
 * A moderator removed a comment (the action says whether its author was also muted or banned).
 */
public class BanUpdate extends WsMessage {
    @SerializedName("commentId")
    private String commentId;

    public String getCommentId() {
        return commentId;
    }
}
