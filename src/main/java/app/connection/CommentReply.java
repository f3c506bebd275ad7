/*
 * Socket message holding the comments list that Gson reads; getComments returns that field itself,
 * which is null when the key is missing.
 */
package app.connection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import comments.SelectedComment;

/**
 * New comments of the game's chat, oldest first.
 */
public class CommentReply extends WsMessage {
    @SerializedName("comments")
    private List<SelectedComment> comments;

    public List<SelectedComment> getComments() {
        return comments;
    }
}
