/*
 * styleLink ORs UNDERLINE_TEXT_FLAG into the existing paint flags, so other flags such as
 * strike-through survive and a second call changes nothing.
 */
package util;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

/**
 * Shared looks for plain views.
 */
public final class ViewStyles {

    private ViewStyles() {
    }

    /**
     * Underlines a TextView's text so that it reads as a link. Other views are left unchanged.
     */
    public static void styleLink(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
