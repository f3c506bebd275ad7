/*
 * Base for fixed-size dialogs. A subclass passes its content size in dp and supplies a layout and
 * a dim amount; the base converts the size to pixels, picks a scale that fits the screen, and
 * applies it to both the window and the content view. onCreate computes the pixel sizes and the
 * scale. onCreateView inflates the layout, wires an optional close button and calls the setupViews
 * hook. onStart sizes the window, dims behind it and scales the content. Subscriptions added to
 * disposables are disposed in onDestroy, and a set DismissListener is told on each dismissal.
 */
package app.dialogs;

import app.log.Logger;
import app.log.LoggerFactory;
import io.reactivex.disposables.CompositeDisposable;
import app.webview2.ViewUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;

import java.io.IOException;

public abstract class BaseDialogFragment extends DialogFragment
{
    /**
     * Subclasses add their RxJava subscriptions here so that onDestroy can dispose all of them
     * together.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    protected final SwagIQApplication app = SwagIQApplication.getInstance();

    protected final Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * With this constructor heightDp stays 0, so onCreate skips sizing and scale, scaledHeight and
     * scaledWidth all stay 0.
     */
    protected BaseDialogFragment() {
    }

    /**
     * Interface used to pass back the dismissal of the dialog
     */
    public interface DismissListener
    {
        void onDismiss();
    }

    protected int heightDp, widthDp;
    /**
     * heightPx and widthPx are the unscaled content size in pixels; scaledHeight and scaledWidth
     * are the window size that computeScale derives from them.
     */
    protected int heightPx, widthPx, scaledHeight, scaledWidth;
    protected float scale;
    protected DisplayMetrics displayMetrics;
    protected View contentView;

    /**
     * Called from onDismiss only after the framework's own dismissal handling has run.
     */
    protected DismissListener dismissListener;

    /**
     * How far, in px, a second panel starts to the right before it slides in: the content width.
     */
    protected int slideOffset;

    /**
     * heightDp and widthDp are the content height and width in dp. A height of 0 skips all sizing
     * and scaling.
     */
    protected BaseDialogFragment(int heightDp, int widthDp)
    {
        this();

        this.heightDp = heightDp;
        this.widthDp = widthDp;
    }

    protected abstract int getLayoutResId();
    /**
     * A value above 0 makes onStart set dimAmount and FLAG_DIM_BEHIND on the window; 0 or less
     * leaves the window attributes untouched.
     */
    protected abstract float getDimAmount();

    /**
     * Runs at the end of onCreateView, after contentView is inflated and the close button is
     * wired, so subclasses can look up their views here.
     */
    protected void setupViews() {
    }

    /**
     * Returning false does not turn outside-touch cancel off; onCreateView just skips the call and
     * leaves the dialog's default.
     */
    protected boolean shouldCancelOnTouchOutside()
    {
        return true;
    }

    public void setDismissListener(DismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    public void showError(Throwable e)
    {
        // Only an IOException shows its own text in the toast; any other throwable gets the
        // generic retry message. In both cases the stack trace is printed and logged.
        String error = e instanceof IOException ? "There was an error performing your request: " + e.toString()
                : "There was an error performing your request. Please try again.";
        e.printStackTrace();
        log.error("api error " + e, e);
        showToast(error);
    }

    public void showToast(String text)
    {
        // requireContext throws if the fragment is not attached, so this must only be called while
        // the dialog is shown.
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Click event for "Close" button.
     */
    public void onClickClose(View view)
    {
        // dismiss leads to onDismiss, which notifies the dismiss listener.
        dismiss();
    }

    /**
     * Notifies the dismiss listener, if one is set, when the dialog is dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        if(this.dismissListener != null)
        {
            this.dismissListener.onDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_SwagIQ_Dialog);

        // Kept in a field because computeScale reads widthPixels from it.
        displayMetrics = getResources().getDisplayMetrics();

        // Only sizes set through the two-argument constructor are converted; with a height of 0
        // the later steps see zero sizes.
        if(heightDp != 0)
        {
            heightPx = ViewUtils.dpToPx(displayMetrics, heightDp);
            widthPx = ViewUtils.dpToPx(displayMetrics, widthDp);
            // Panel offsets use the unscaled width because the panels live inside contentView,
            // which is scaled as a whole.
            slideOffset = widthPx;

            computeScale();
        }
    }

    /**
     * Example: visible height 2000, width 1080, content 600x500 px gives maxHeight 1600 and
     * maxWidth 864. The content fits with room on both sides, so scale = min(2.67, 1.728) = 1.728,
     * which gives a 864x1036 window.
     */
    protected void computeScale()
    {
        // app.getVisibleHeight() serves as the height limit, alongside the display width.
        int maxHeight = (int)(app.getVisibleHeight() * 0.80);
        int maxWidth = (int)(displayMetrics.widthPixels * 0.80);

        if(app.getVisibleHeight() >= heightPx &&
                displayMetrics.widthPixels >= widthPx) // screen size can contain the contents
        {
            if(maxHeight > heightPx &&
                    maxWidth > widthPx) // room to spare: grow the contents to 80% of the screen
            {
                scale = Math.min((float)maxHeight  / heightPx,(float) maxWidth / widthPx);
            }
            else
            {
                // The content fits, but one side is already past 80% of the screen, so it keeps
                // its natural size.
                scale = 1.0f;
            }
        }
        else
        {
            // contents do not fit: shrink them to the screen, with a small margin
            scale = Math.min((float)app.getVisibleHeight() / heightPx , (float)displayMetrics.widthPixels / widthPx) - 0.05f;
        }

        // The int casts truncate, so the window can be up to a pixel smaller than the exact scaled
        // size.
        scaledHeight = (int)(heightPx * scale);
        scaledWidth = (int)(widthPx * scale);
        log.infoArgs("innerH={}, innerW={}, maxH={}, maxW={}, scale={}, h={}, w={}",heightPx, widthPx, maxHeight, maxWidth, scale, scaledHeight, scaledWidth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        final Window window = requireDialog().getWindow();

        // Set only when computeScale ran; otherwise the window keeps its theme size.
        if(scaledHeight != 0 && scaledWidth != 0)
            window.setLayout(scaledWidth, scaledHeight);

        if(getDimAmount() > 0f)
        {
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = getDimAmount();
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(windowParams);
        }

        // Requires the inflated root to carry FrameLayout layout params; the cast throws
        // otherwise.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)contentView.getLayoutParams();
        // The view keeps its unscaled size; the scale is applied as a view transform, not a layout
        // size.
        params.height = heightPx;
        params.width = widthPx;

        if(scale != 1.0f && scale > 0.0f)
        {
            // setScale scales around the view's centre by default, so the margin shifts the box by
            // half the growth. Example: heightPx 600 at scale 1.5 gives topMargin 150, and the
            // scaled view then spans 0 to 900, the window's height. For a scale below 1 the
            // margins are negative.
            params.topMargin = (int)(heightPx * (scale - 1f)) / 2;
            params.leftMargin = (int)(widthPx * (scale - 1f)) / 2;
            contentView.setScaleX(scale);
            contentView.setScaleY(scale);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        contentView = inflater.inflate(getLayoutResId(), container, false);

        if(this.shouldCancelOnTouchOutside())
        {
            requireDialog().setCanceledOnTouchOutside(true);
        }

        // Not every layout has a close button, hence the null check.
        View close = contentView.findViewById(R.id.close_button);

        if(close != null)
            close.setOnClickListener(this::onClickClose);

        setupViews(); //hook for subclasses

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends any subscriptions still running, so their callbacks no longer touch this fragment's
        // views.
        this.disposables.dispose();
    }


}
