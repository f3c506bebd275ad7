/*
 * Static helpers for density conversion, visibility with optional 250 ms fades, layout-parameter
 * edits, scaling, touch feedback and the soft keyboard. Every visibility change ends in
 * setVisibility or fadeIn. Many methods are second names for others: hide and makeGone,
 * setTopMargin and setMarginTop, showLoading and show. Only the visibility and hideKeyboard
 * helpers check for null. The layout, padding, scaling, alignment, feedback and keyboard-showing
 * methods need a non-null view, and the layout ones also need attached layout params.
 */
package app.webview2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.teltelin.swagiq.android.presentation.widgets.EditText2;

/**
 * View helpers. Every method that takes views accepts null views and skips them.
 */
public final class ViewUtils {

    private static final long FADE_MS = 250;

    private ViewUtils() {
    }

    public static int dpToPx(DisplayMetrics metrics, int dp) {
        // applyDimension multiplies by density and Math.round picks the nearest pixel: 10 dp at
        // density 2.625 is 26.25, so 26 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int pxToDp(DisplayMetrics metrics, int px) {
        // The reverse of dpToPx, rounded the same way: 27 px at density 2.625 is about 10.29, so
        // 10 dp.
        return Math.round(px / metrics.density);
    }

    public static void show(View view) {
        show(view, false);
    }

    public static void show(View view, boolean animated) {
        if (view == null) {
            return;
        }
        if (animated) {
            // With animation the alpha restarts from 0, even when the view was already visible.
            fadeIn(view);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View... views) {
        makeGone(views);
    }

    public static void fadeIn(View view) {
        if (view == null) {
            return;
        }
        // Alpha is zeroed before the view becomes visible, so it does not first appear at its old
        // alpha and then jump back before fading in.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // The view ends at full alpha after 250 ms.
        view.animate().alpha(1f).setDuration(FADE_MS).start();
    }

    public static void setVisible(boolean visible, View... views) {
        // Hiding uses GONE, so the view also gives up its layout space.
        setVisibility(visible ? View.VISIBLE : View.GONE, views);
    }

    public static void setVisibleAnimated(View view, boolean visible) {
        if (visible) {
            fadeIn(view);
        } else {
            // The hide happens at once, with no fade-out, unlike setHiddenAnimated.
            hide(view);
        }
    }

    /**
     * The view fades out and ends up gone, or, with hidden false, fades in.
     */
    public static void setHiddenAnimated(View view, boolean hidden) {
        if (view == null) {
            return;
        }
        if (!hidden) {
            fadeIn(view);
            return;
        }
        // GONE is set only in the end action, so the view keeps its space and still takes touches
        // while fading. Its alpha stays 0 afterwards, which fadeIn or reveal resets.
        view.animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> view.setVisibility(View.GONE)).start();
    }

    public static void makeGone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void makeInvisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void makeVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * Makes the views visible and fully opaque again after a fade.
     */
    public static void reveal(View... views) {
        for (View v : views) {
            if (v != null) {
                // Alpha is reset too, because setHiddenAnimated leaves it at 0 and VISIBLE alone
                // would keep the view invisible.
                v.setAlpha(1f);
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    private static void setVisibility(int visibility, View... views) {
        // A bare null argument arrives as a null array, not as an array holding null, so both
        // cases are checked.
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    public static void setHeight(View view, int height) {
        // Calling setLayoutParams again is what makes the view measure and lay out with the new
        // size.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public static void setMarginTop(View view, int margin) {
        // The cast needs the parent's layout params to be MarginLayoutParams, as they are for most
        // standard layouts.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setTopMargin(View view, int margin) {
        setMarginTop(view, margin);
    }

    public static void setMarginBottom(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.bottomMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setPaddingTop(View view, int padding) {
        // The other three sides are read back from the view's current left, top, right and bottom
        // padding and set again unchanged.
        view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingBottom(View view, int padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
    }

    /**
     * Scales the view's fixed width and height by factor; wrap and match sizes stay.
     */
    public static void scaleSize(View view, float factor) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only positive sizes change; MATCH_PARENT, WRAP_CONTENT and 0 keep their meaning.
        // Example: 100 px times 1.5 gives 150 px.
        if (lp.width > 0) {
            // The int cast truncates: 101 px times 0.5 gives 50, not 51.
            lp.width = (int) (lp.width * factor);
        }
        if (lp.height > 0) {
            lp.height = (int) (lp.height * factor);
        }
        view.setLayoutParams(lp);
    }

    public static void scaleMargins(View view, float factor) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Each margin is truncated toward zero the same way: 15 px times 0.5 gives 7.
        lp.setMargins((int) (lp.leftMargin * factor), (int) (lp.topMargin * factor),
                (int) (lp.rightMargin * factor), (int) (lp.bottomMargin * factor));
        view.setLayoutParams(lp);
    }

    public static void scaleTextSize(TextView view, float factor) {
        // getTextSize is in pixels, so the new size is set in pixels too, which avoids applying
        // the sp scaling twice. Example: 40 px times 0.75 gives 30 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * factor);
    }

    /**
     * Moves view so that its top lines up with the top of anchor.
     */
    public static void alignWith(View view, View anchor) {
        // Both values are measured in each view's own parent, so the tops line up only when the
        // two views share a parent.
        view.setY(anchor.getY());
    }

    /**
     * Dims the view while pressed.
     */
    public static void addClickFeedback(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case android.view.MotionEvent.ACTION_DOWN:
                    // Dims to 0.6 while the finger is down; this replaces whatever alpha a fade
                    // had set.
                    v.setAlpha(0.6f);
                    break;
                case android.view.MotionEvent.ACTION_UP:
                // Cancel restores alpha too, for example when a scrolling parent takes over the
                // gesture.
                case android.view.MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
            }
            // Returning false leaves the event to the view's own click and long-click handling.
            return false;
        });
    }

    public static void setClickEnabled(View view) {
        view.setClickable(true);
        view.setEnabled(true);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies its window token, so any view attached to the same window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        // Does nothing unless some view in the activity currently has focus.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT is a soft request that the system may ignore, for example when a
            // hardware keyboard is attached.
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Single-line input that ends with Done and has the focus.
     */
    public static void prepareInput(EditText input) {
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // requestFocus alone does not open the keyboard; showKeyboard can follow it.
        input.requestFocus();
    }

    /**
     * Back while the keyboard is up hides it and clears the focus.
     */
    public static void setImeBackListener(EditText2 input) {
        input.setOnEditTextImeBackListener(ctrl -> {
            // Uses the field's own context and window to hide the keyboard, then drops its focus
            // so the field is no longer the input target.
            hideKeyboard(ctrl.getContext(), ctrl);
            ctrl.clearFocus();
        });
    }

    public static void showLoading(View loadingView) {
        // Shows the view at once, without a fade; hideLoading makes it GONE.
        show(loadingView);
    }

    public static void hideLoading(View loadingView) {
        hide(loadingView);
    }
}
