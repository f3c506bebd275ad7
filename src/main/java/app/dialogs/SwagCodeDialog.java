/*
 * Shows a swag code and its SB amount under a countdown, and lets the user claim the code before
 * time runs out. onCreate reads the arguments, and setupViews starts a CountDownTimer and binds
 * the views. Each tick goes through updateCountdown, which animates the progress bar and dismisses
 * at zero. A claim tap stops the timer, marks the button 50 and passes the code to the host, which
 * must implement DialogListener. advanceToStep2 then marks the button 100 and, a second later,
 * slides to the success layout. The listener, held between onAttach and onDetach, gates dismiss
 * and both paths to step two.
 */
package app.dialogs;

import app.ui.Fonts;
import app.webview2.MoneyFormatter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dd.processbutton.iml.ActionProcessButton;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.models.Swagcode;

public class SwagCodeDialog extends BaseDialogFragment {
    private DialogListener listener;
    private FrameLayout progressLayout, successLayout, overlayLayout;
    private ConstraintLayout contentLayout;
    private String swagCode;
    private TextView titleText;
    private TextView dismissText;
    private TextView countdownText;
    private TextView codeText;
    private TextView swagCodeText;
    private ActionProcessButton actionButton;
    private ProgressBar progressBar;
    private Animation countdownAnimation;
    private final LinearInterpolator linearInterpolator = new LinearInterpolator();

    /**
     * countdownSeconds sets both the length of the timer and the size of each progress step.
     */
    private int countdownSeconds;
    private int sbAmount;
    private boolean sponsor;
    private boolean goToStep2;
    private ImageView backImage;
    private ImageView checkImage;
    private CountDownTimer countdownTimer;

    public SwagCodeDialog() {
        super(398, 256);
    }

    /**
     * The code and SB amount are copied out of swagcode here, so swagcode must not be null. The
     * keys, including "countown", must match those read in onCreate.
     */
    public static SwagCodeDialog newInstance(Swagcode swagcode, boolean isSponsor, int countdown) {
        SwagCodeDialog fragment = new SwagCodeDialog();
        Bundle args = new Bundle();
        args.putBoolean("sponsor", isSponsor);
        args.putString("swagcode", swagcode.getCode());
        args.putInt("sb", swagcode.getSbamount());
        args.putInt("countown", countdown);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_swagcode;
    }

    @Override
    protected float getDimAmount() {
        return 0.46f;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        requireDialog().setCanceledOnTouchOutside(false);

        // Ticks arrive as Handler messages after setupViews returns, so the views found below are
        // set before updateCountdown first runs. The end of the countdown counts as a tick that
        // reports zero, which dismisses.
        countdownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9998 ms left shows as 9.
                int secondsLeft = (int) (millisUntilFinished / 1000);
                updateCountdown(secondsLeft, countdownSeconds);
            }
            public void onFinish() {
                updateCountdown(0, countdownSeconds);
            }
        }.start();

        progressBar = contentView.findViewById(R.id.progressBar);
        countdownText = contentView.findViewById(R.id.countdownText);
        dismissText = contentView.findViewById(R.id.dismissText);
        actionButton = contentView.findViewById(R.id.actionButton);
        // A single animation object is reused: updateCountdown restarts it on the number at each
        // tick and clears it at zero.
        countdownAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.animation_countdown);
        countdownAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        titleText = contentView.findViewById(R.id.titleText);
        overlayLayout = contentView.findViewById(R.id.overlayLayout);
        contentLayout = contentView.findViewById(R.id.contentLayout);
        successLayout = contentView.findViewById(R.id.successLayout);
        backImage = contentView.findViewById(R.id.backImage);
        progressLayout = contentView.findViewById(R.id.progressLayout);
        checkImage = contentView.findViewById(R.id.completeImage);
        codeText = contentView.findViewById(R.id.code);
        swagCodeText = contentView.findViewById(R.id.swag_code);
        // Success layout starts shifted by the slide offset and slides in later
        successLayout.setX(successLayout.getX() + slideOffset);
        successLayout.setVisibility(View.VISIBLE);

        actionButton.setOnClickListener(v -> {
            onClaimClicked();
        });

        Fonts.applyFont(actionButton, Fonts.fontRegular);
        dismissText.setOnClickListener(v -> {
            dismiss();
        });
        backImage.setOnClickListener(v -> {
            dismiss();
        });

        codeText.setText(swagCode);
        SpannableStringBuilder swagCodeBuilder = new SpannableStringBuilder();
        // sb is built on its own so that its length gives the end of the spans. The spans start at
        // 6, the length of the prefix with its two spaces, so an sb of length 6 covers indices 6
        // to 12.
        String sb = MoneyFormatter.format(sbAmount) + " SB";
        swagCodeBuilder.append("Your  " + sb + " Swag Code is:");

        // Highlight the amount that follows the "Your  " prefix
        swagCodeBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDB06")), 6, 6+sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        swagCodeBuilder.setSpan(new RelativeSizeSpan(1.2f), 6, 6+sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        swagCodeText.setText(swagCodeBuilder);

        // When goToStep2 is already true as the views are built, the success layout is shown at
        // once.
        if (goToStep2)
            showSuccessView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host context implements DialogListener.
        listener = (DialogListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        // Closing by Back bypasses dismiss, so the countdown also stops with the view; a new view
        // starts its own.
        countdownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // After onDetach clears the listener this does nothing, so a late tick or tap cannot act on
        // a detached dialog.
        if (listener == null) return;

        // Cancelling first stops a later tick from calling dismiss again.
        countdownTimer.cancel();
        // Only sponsor dialogs report onDismissed. They report it for each dismiss that passes the
        // listener check, whether from the countdown, the dismiss text or the back image.
        if (sponsor)
            listener.onDismissed();

        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sponsor = getArguments().getBoolean("sponsor", false);
        swagCode = getArguments().getString("swagcode", null);
        // The "countown" key matches the one newInstance writes, and a missing value gives 10
        // seconds. A missing "sb" reads as 0, and a missing code as null.
        countdownSeconds = getArguments().getInt("countown", 10);
        sbAmount = getArguments().getInt("sb");
        goToStep2 = getArguments().getBoolean("goToStep2", false);
    }

    /**
     * The views come from setupViews, so this must run after it. Repeat calls return at once. The
     * first call marks the button 100 and shows the success view 1000 ms later if the host is
     * still attached.
     */
    public void advanceToStep2() {
        if (goToStep2) return;

        goToStep2 = true;

        actionButton.setProgress(100);
        titleText.postDelayed(() -> {
            if (listener == null) return;
            showSuccessView();
        }, 1000);
    }

    /**
     * Each tick moves the bar by one step of 100 / countdownSeconds in integer percent over one
     * second. With 10 seconds and 7 left, it animates from 30 to 40. With 3 seconds, 100 / 3 is
     * 33, so 3 left goes from 1 to 34 and 1 left goes from 67 to 100.
     */
    public void updateCountdown(int seconds, int countdownSeconds) {
        // Set text
        countdownText.setText(String.valueOf(seconds));

        // Animate progressbar
        if (seconds == 0) {
            // At zero the number's animation stops and the dialog dismisses, which does nothing
            // once the host has detached.
            countdownText.clearAnimation();
            dismiss();
        } else {
            ObjectAnimator animation = ObjectAnimator.ofInt (progressBar, "progress", 100 - ((100 / countdownSeconds) * seconds), 100 - ((100 / countdownSeconds) * (seconds - 1)));
            animation.setDuration (1000);
            animation.setInterpolator(linearInterpolator);
            animation.start();

            countdownText.startAnimation(countdownAnimation);
        }
    }

    private void onClaimClicked() {
        // Nonzero progress, 50 after a tap or 100 after advanceToStep2, means the code was already
        // sent, so a repeat tap sends nothing.
        if (actionButton.getProgress() != 0) return;

        // The timer stops first so the countdown cannot dismiss the dialog while the host handles
        // the claim.
        countdownTimer.cancel();
        actionButton.setProgress(50);
        listener.onSwagCodeClaimed(swagCode);
    }

    /**
     * Slides both layouts left by slideOffset so the success layout, set one offset to the right
     * in setupViews, takes the content's place. The progress area turns invisible but keeps its
     * space.
     */
    private void showSuccessView() {
        if (listener == null) return;

        titleText.setText("");

        contentLayout.animate().xBy(-slideOffset);
        successLayout.animate().xBy(-slideOffset);

        backImage.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.INVISIBLE);
        checkImage.setVisibility(View.VISIBLE);
    }

    public interface DialogListener {
        void onSwagCodeClaimed(String code);
        void onDismissed();
    }
}
