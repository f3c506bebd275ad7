/*
 * Returns a new Glide cross-fade transition for drawables, with the library's default duration, on
 * every call.
 */
package app.transitions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Glide transitions for loaded images.
 */
public final class ImageTransitions {
    private ImageTransitions() {
    }

    public static DrawableTransitionOptions defaultTransition() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
