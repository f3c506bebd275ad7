/*
 * Keeps its own list of comments and tells RecyclerView exactly which rows were inserted or
 * removed, so rows animate instead of the whole list reloading. addComments appends a batch, and
 * removeComment drops the first row with a matching id. Each row is a padded TextView built in
 * code, bound with a bold name span and a click handler that hands its comment to the Listener.
 */
package comments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the live-chat list: one text row per comment, the author's name in bold before the
 * text, oldest first. Tapping a row reports its comment to the listener.
 */
public class CommentList extends RecyclerView.Adapter<CommentList.CommentHolder> {
    /**
     * Owned by the adapter; changing it anywhere but addComments and removeComment would put the
     * change notifications out of step with the rows.
     */
    private final List<SelectedComment> comments = new ArrayList<>();
    private final DisplayMetrics metrics;
    private final Listener listener;

    public CommentList(DisplayMetrics metrics, Listener listener) {
        this.metrics = metrics;
        this.listener = listener;
    }

    /**
     * Appends the comments at the end of the list.
     */
    public void addComments(List<SelectedComment> added) {
        int start = comments.size();
        comments.addAll(added);
        // Example: with 5 rows and 3 added, this reports rows 5 to 7 as inserted; an empty batch
        // reports a range of 0.
        notifyItemRangeInserted(start, added.size());
    }

    /**
     * Takes the comment with this id out of the list, if it is there.
     */
    public void removeComment(String commentId) {
        for (int i = 0; i < comments.size(); i++) {
            // Only the first match is removed before returning, so later rows with the same id
            // stay in the list.
            if (comments.get(i).getCommentId().equals(commentId)) {
                comments.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Converts dp to px with the given metrics: 12 dp at density 2.0 gives 24 px, and the int
        // cast drops any fraction.
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics);
        int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        view.setPadding(padH, padV, padH, padV);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        SelectedComment comment = comments.get(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        // A null name or text is shown as empty, so a row never prints the word null.
        String name = comment.getAuthorName() == null ? "" : comment.getAuthorName();
        text.append(name);
        // The span covers exactly the name, so an empty name gives a zero-length span and no bold
        // text.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two spaces separate name and text; the span is exclusive at its end, so text appended
        // after it stays at normal weight.
        text.append("  ").append(comment.getText() == null ? "" : comment.getText());
        holder.text.setText(text);
        // The listener is set again on every bind, so a recycled row reports the comment it now
        // shows.
        holder.text.setOnClickListener(v -> listener.onCommentSelected(comment));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CommentHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    public interface Listener {
        void onCommentSelected(SelectedComment comment);
    }
}
