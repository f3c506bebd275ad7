/*
 * Shows the dialog for claiming an SB reward and moves it from a claim step to a success step.
 * onCreate reads the arguments. setupViews binds the views, places the success layout one slide
 * offset to the right and wires the claim, share and close taps. A claim tap sets the button to 50
 * and asks the host, which must implement SuccessListener, for the claim. advanceToStep2 then sets
 * the button to 100, and a second later showNextStep either ends the sponsor flow or slides to the
 * success layout. The listener is held only between onAttach and onDetach, and each step checks it
 * first.
 */
package app.dialogs;

import app.requestoptions.RequestOptionsFactory;
import app.transitions.ImageTransitions;

import app.ui.Fonts;
import app.webview2.MoneyFormatter;
import app.webview2.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.models.SBMemberProfile;

public class ClaimSuccessDialog extends BaseDialogFragment {
    private TextView titleText;
    private SuccessListener listener;
    private FrameLayout contentLayout, successLayout, overlayLayout;
    private ActionProcessButton claimButton;
    /**
     * These three are filled from the arguments in onCreate. goToStep2 also records that step two
     * has begun, so advanceToStep2 acts only once.
     */
    private int sbAmount;
    private boolean goToStep2;
    private boolean sponsor;

    public ClaimSuccessDialog() {
        super(398, 256);
    }

    /**
     * Builds the arguments that onCreate reads. The framework recreates the dialog with the
     * no-argument constructor and these same arguments.
     */
    public static ClaimSuccessDialog newInstance(int sb, boolean needConfirm, boolean isSponsor) {
        ClaimSuccessDialog fragment = new ClaimSuccessDialog();
        Bundle args = new Bundle();
        args.putInt("sb", sb);
        // Without a confirmation, goToStep2 is preset, so setupViews goes straight to showNextStep.
        if (!needConfirm)
            args.putBoolean("goToStep2", true);
        args.putBoolean("sponsor", isSponsor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_claim_success;
    }

    @Override
    protected float getDimAmount() {
        return 0.46f;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Touching the dimmed area no longer closes the dialog, so only the close text, the step
        // flow or Back end it.
        requireDialog().setCanceledOnTouchOutside(false);

        titleText = contentView.findViewById(R.id.titleText);
        claimButton = contentView.findViewById(R.id.actionButton);
        overlayLayout = contentView.findViewById(R.id.overlayLayout);
        contentLayout = contentView.findViewById(R.id.contentLayout);
        successLayout = contentView.findViewById(R.id.successLayout);
        // Success layout starts shifted by the slide offset and slides in later
        successLayout.setX(successLayout.getX() + slideOffset);
        successLayout.setVisibility(View.VISIBLE);

        claimButton.setOnClickListener(v -> {
            onClaimClicked();
        });

        Fonts.applyFont(claimButton, Fonts.fontRegular);

        contentView.findViewById(R.id.shareSbText).setOnClickListener(v -> {
            onShareClicked();
        });

        contentView.findViewById(R.id.closeText).setOnClickListener(v -> {
            dismiss();
        });


        TextView amountText = contentView.findViewById(R.id.rewardsClaimedText);
        amountText.setText(MoneyFormatter.format(sbAmount) + " SB is yours");

        amountText = contentView.findViewById(R.id.claimSuccessText);
        amountText.setText("You earned\n" + MoneyFormatter.format(sbAmount) + " SB");

        // The name, the picture and the jump to step two all need a member profile. Without one,
        // the dialog stays on the claim step even when goToStep2 was preset.
        SBMemberProfile profile = app.getSession().getMemberProfile();
        if (profile != null) {
            amountText = contentView.findViewById(R.id.username);
            amountText.setText(StringUtils.formatUsername(profile.getUsername()));

            if (StringUtils.isNotEmpty(profile.getProfilePicture()))
                Glide.with(this).load(profile.getProfilePicture()).apply(RequestOptionsFactory.profileImageOptions()).transition(ImageTransitions.defaultTransition()).into((ImageView) contentView.findViewById(R.id.completeImage));

            if (goToStep2)
                showNextStep();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host context implements SuccessListener, and every
        // callback goes to that host.
        listener = (SuccessListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here lets the delayed callback and showNextStep see that the host
        // is gone and stop.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the dialog is built through newInstance or restored
        // with its arguments. A missing "sb" reads as 0.
        sbAmount = getArguments().getInt("sb");
        goToStep2 = getArguments().getBoolean("goToStep2", false);
        sponsor = getArguments().getBoolean("sponsor", false);
    }

    /**
     * claimButton and titleText are set in setupViews, so this must run after it. The first call
     * marks the button 100 and shows the next step 1000 ms later, unless the dialog is detached by
     * then.
     */
    public void advanceToStep2() {
        if (goToStep2) return;

        goToStep2 = true;

            claimButton.setProgress(100);
            titleText.postDelayed(() -> {
                if (listener == null) return;
                showNextStep();
            }, 1000);

    }

    private void onClaimClicked() {
        // Any nonzero progress, 50 after a tap or 100 after advanceToStep2, ignores the tap, so an
        // idle button sends at most one claim request.
        if (claimButton.getProgress() != 0) return;

        claimButton.setProgress(50);
        listener.onClaimRequested();
        app.getAnalytics().logEvent("liveshow_claim_sb");
    }

    private void onShareClicked() {
        // The interstitial's close callback skips the claim when the dialog is being removed or
        // has no activity.
        app.getAdManager().showInterstitial(requireContext(), "claim", () -> {
            if (isRemoving() || getActivity() == null) return;

            // The claim goes on once the ad has closed.
            if (!getActivity().isDestroyed())
                onClaimClicked();
        });

        app.getAnalytics().logEvent("liveshow_winner_share");
    }

    /**
     * Reached from setupViews when step two was preset, or 1000 ms after advanceToStep2.
     */
    private void showNextStep() {
        if (listener == null) return;

        // A sponsor claim skips the success layout. The host is told the sponsor flow ended, and
        // the dialog closes.
        if (sponsor) {
            listener.onSponsorFlowEnd();
            dismiss();
            return;
        }

        titleText.setText(R.string.winner_congrats_subtitle);
        // Both layouts move left by slideOffset, so the success layout lands where the content
        // was.
        contentLayout.animate().xBy(-slideOffset);
        successLayout.animate().xBy(-slideOffset);

        // The listener is called before dismiss, while it is still set. The slide animations have
        // only started when dismiss runs.
        listener.onStepComplete();
        dismiss();
    }

    public interface SuccessListener {
        void onStepComplete();
        void onClaimRequested();
        void onSponsorFlowEnd();
    }
}
