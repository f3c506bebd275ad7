/*
 * Sets up the default RecyclerView animator once, in its constructor: change animations off and a
 * 250 ms add animation.
 */
package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the live-chat list: new comments fade in, and rows are not cross-faded when a
 * comment changes.
 */
public class CommentItemAnimator extends DefaultItemAnimator {

    public CommentItemAnimator() {
        setSupportsChangeAnimations(false);
        setAddDuration(250);
    }
}
