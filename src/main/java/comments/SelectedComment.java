/*
 * Gson fills this class by field name, except username, which maps to userName; the setters build
 * one in code.
 */
package comments;

import com.google.gson.annotations.SerializedName;

/**
 * One live-chat comment. The author is written as userId/username and read as authorId/authorName;
 * the comment id is written as id and read as commentId. The socket sends them under the same
 * keys (the name as userName).
 */
public class SelectedComment {
    private String id;
    /**
     * A primitive field, so when userId is missing from the JSON, Gson leaves it at 0.
     */
    private int userId;
    @SerializedName("userName")
    private String username;
    private String text;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the raw id field, which is null until it is set or parsed.
     */
    public String getCommentId() {
        return id;
    }

    public int getAuthorId() {
        return userId;
    }

    public String getAuthorName() {
        return username;
    }
}
