/*
 * Shows a two-panel winner dialog. Panel one shows the won SB amount, the username and the
 * picture; panel two shows the same data and starts one content width to the right. The amount and
 * the sponsor flag come from arguments set by newInstance and read in onCreate. Entering info, or
 * returning from the store page opened by the review button, calls advanceToStep2. For a sponsor
 * win this hands off to the hosting activity at once; otherwise it slides both panels left and
 * then tells the activity. The hosting activity must implement WinnerDialogListener, since
 * onAttach casts the context to it.
 */
package app.dialogs;

import app.requestoptions.RequestOptionsFactory;
import app.transitions.ImageTransitions;
import app.webview2.MoneyFormatter;
import app.webview2.StringUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.models.SBMemberProfile;

public class WinnerDialog extends BaseDialogFragment
{
    private int sbAmount;
    /**
     * Guards advanceToStep2, so the slide or hand-off runs at most once per instance.
     */
    private boolean step2Started;
    private boolean isSponsor;

    public WinnerDialog() {
        super(378, 256);
    }

    public interface WinnerDialogListener
    {
        void onSlideFinished();
        void onSponsorFinished();
    }

    /**
     * Set from the attached context and cleared on detach, so it is null whenever the dialog is
     * detached.
     */
    private WinnerDialogListener listener;

    /**
     * Package-private panels, set in setupViews.
     */
    ConstraintLayout panelOne;
    ConstraintLayout panelTwo;

    /**
     * Creates a winner dialog for the given amount of SB.
     */
    public static WinnerDialog newInstance(int sb, boolean isSponsor)
    {
        WinnerDialog dialog = new WinnerDialog();

        Bundle args = new Bundle();
        // The amount is stored as an int of SB and formatted by MoneyFormatter when the views are
        // filled.
        args.putInt("sb", sb);
        // Starts false. openPlayStore sets it so that the next onResume advances to step two.
        args.putBoolean("goToStep2", false);
        args.putBoolean("sponsor", isSponsor);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        contentView.findViewById(R.id.share_button).setOnClickListener(v -> {
            shareWin();
        });

        contentView.findViewById(R.id.confirm_info_button).setOnClickListener((View v) -> {
            dismiss();
        });

        contentView.findViewById(R.id.leave_review_button).setOnClickListener((View v) -> {
            openPlayStore();
        });

        contentView.findViewById(R.id.enter_info_button).setOnClickListener((View v) -> {
            advanceToStep2();
        });

        panelOne = contentView.findViewById(R.id.panel_one);

        panelTwo = contentView.findViewById(R.id.panel_two);
        // The offset is in the content's own unscaled pixels, because panel two sits inside the
        // scaled contentView; the slide later moves it back by the same widthPx.
        panelTwo.setX(panelTwo.getX() + widthPx);
        panelTwo.setVisibility(View.VISIBLE);

        ((TextView)contentView.findViewById(R.id.sb_amount)).setText(MoneyFormatter.format(sbAmount) + " SB");
        ((TextView)contentView.findViewById(R.id.sb_amount_2)).setText(MoneyFormatter.format(sbAmount) + " SB");

        // Without a profile the username and picture views keep their layout defaults.
        SBMemberProfile profile = app.getSession().getMemberProfile();
        if(profile != null)
        {
            ((TextView)contentView.findViewById(R.id.username)).setText(StringUtils.toDisplayText(profile.getUsername()));
            ((TextView)contentView.findViewById(R.id.username_2)).setText(StringUtils.toDisplayText(profile.getUsername()));

            if(StringUtils.isNotEmpty(profile.getProfilePicture()))
            {
                // The same picture is loaded twice, once for each panel, with separate requests.
                Glide.with(this).load(profile.getProfilePicture())
                        .apply(RequestOptionsFactory.profileImageOptions())
                        .transition(ImageTransitions.defaultTransition())
                        .into(((ImageView)contentView.findViewById(R.id.user_picture)));
                Glide.with(this).load(profile.getProfilePicture())
                        .apply(RequestOptionsFactory.profileImageOptions())
                        .transition(ImageTransitions.defaultTransition())
                        .into(((ImageView)contentView.findViewById(R.id.user_picture_2)));
            }
        }
    }

    protected float getDimAmount()
    {
        return 0.46f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments is not null-checked, so the dialog must be created through newInstance.
        sbAmount = getArguments().getInt("sb");
        isSponsor = getArguments().getBoolean("sponsor", false);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement WinnerDialogListener.
        listener = (WinnerDialogListener)context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // goToStep2 is true only after openPlayStore has run, so a normal first resume does
        // nothing.
        if(getArguments() != null && getArguments().getBoolean("goToStep2", false))
            advanceToStep2();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mega_winner_popup_1;
    }

    private void openPlayStore()
    {

        // The market scheme opens the store app page for this package; the catch block falls back
        // to the web page when no app handles it.
        Uri uri = Uri.parse("market://details?id=" + requireContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store activity out of the history stack, and the other two flags
        // open it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Set before the activity starts, so the flag is already true when this dialog resumes
        // after the user returns.
        getArguments().putBoolean("goToStep2", true);
        try
        {
            startActivity(goToMarket);
        }
        catch (ActivityNotFoundException e)
        {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + requireContext().getPackageName())));
        }
    }

    private void shareWin()
    {
        app.getInviteManager().promptToInvite(requireContext(), "win", () -> {
            if(!isRemoving() && getActivity() != null && !getActivity().isDestroyed())
            {
            }
        });
        // The share event is logged right away, whether or not the invite prompt is completed.
        app.getAnalytics().logEvent("liveshow_winner_share");
    }

    public void advanceToStep2()
    {
        // A second call, for example from onResume after the enter-info button, is ignored.
        if(step2Started)
            return;

        step2Started = true;
        slideOut();
    }

    /**
     * Must only run between onAttach and onDetach: the sponsor branch calls listener without a null
     * check.
     */
    private void slideOut()
    {
        // A sponsor win skips the slide: the listener is told at once and the dialog closes.
        if(isSponsor)
        {
            listener.onSponsorFinished();
            dismiss();

            return;
        }

        // The listener and dismiss run once panel two has slid in, if the dialog is still
        // attached then.
        panelOne.animate()
                .xBy(-widthPx);
        panelTwo.animate()
                .xBy(-widthPx)
                .withEndAction(() -> {
                    // The listener is null if the dialog was detached while the animation ran;
                    // then nothing more happens.
                    if (listener == null)
                        return;
                    listener.onSlideFinished();
                    dismiss();
                });
    }
}
