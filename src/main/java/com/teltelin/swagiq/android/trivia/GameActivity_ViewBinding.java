/*
 * Looks up every view that GameActivity needs in an inflated hierarchy, assigns each one to the
 * activity's fields, and clears those fields again on unbind. The constructor runs after the
 * source view exists. Each lookup throws if its id is missing, and a typed lookup also throws if
 * the view has a different class. unbind must run at most once; it drops the activity reference
 * and every view reference, so the views can be collected once the activity is gone.
 */
package com.teltelin.swagiq.android.trivia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.presentation.widgets.DiagonalCutView;
import com.teltelin.swagiq.android.presentation.widgets.EditText2;

/**
 * Binds GameActivity's @BindView fields; each view id is the field's name (layout activity_with_game7).
 */
public class GameActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private GameActivity target;

    /**
     * Assignments happen one at a time, so a failed lookup leaves the earlier fields set and the
     * later ones untouched.
     */
    public GameActivity_ViewBinding(GameActivity target, View source) {
        this.target = target;

        // Untyped lookups keep the field as a plain View; the description string goes into the
        // exception message to name the field whose view was missing.
        target.contWinnersNo = Utils.findRequiredView(source, R.id.contWinnersNo, "field 'contWinnersNo'");
        target.contWinnersYes = Utils.findRequiredView(source, R.id.contWinnersYes, "field 'contWinnersYes'");
        target.contWinners = Utils.findRequiredView(source, R.id.contWinners, "field 'contWinners'");
        // Typed lookups cast to the given class, so changing a widget's type in the layout without
        // changing this class fails at bind time rather than at first use.
        target.rvWinners = Utils.findRequiredViewAsType(source, R.id.rvWinners, "field 'rvWinners'", RecyclerView.class);
        target.grdTop = Utils.findRequiredView(source, R.id.grdTop, "field 'grdTop'");
        target.lytQuestionSb = Utils.findRequiredView(source, R.id.lytQuestionSb, "field 'lytQuestionSb'");
        // Requires the view with this id to be a LinearLayout or a subclass of it.
        target.lytViewers = Utils.findRequiredViewAsType(source, R.id.lytViewers, "field 'lytViewers'", LinearLayout.class);
        target.lytGameTimer = Utils.findRequiredViewAsType(source, R.id.lytGameTimer, "field 'lytGameTimer'", FrameLayout.class);
        target.txtViewerCount = Utils.findRequiredViewAsType(source, R.id.txtViewerCount, "field 'txtViewerCount'", TextView.class);
        target.pgGameTimer = Utils.findRequiredViewAsType(source, R.id.pgGameTimer, "field 'pgGameTimer'", ProgressBar.class);
        target.txtGameTimer = Utils.findRequiredViewAsType(source, R.id.txtGameTimer, "field 'txtGameTimer'", TextView.class);
        // Bound by the concrete EditText2 class, so the field exposes that widget's own methods to
        // the activity.
        target.etCommentsInput = Utils.findRequiredViewAsType(source, R.id.etCommentsInput, "field 'etCommentsInput'", EditText2.class);
        target.btnCommentsShow = Utils.findRequiredViewAsType(source, R.id.btnCommentsShow, "field 'btnCommentsShow'", ImageView.class);
        target.btnCommentsSend = Utils.findRequiredViewAsType(source, R.id.btnCommentsSend, "field 'btnCommentsSend'", ImageView.class);
        // vpMain is bound as an ExoPlayer PlayerView, while vpComments below is a ViewPager.
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vpMain, "field 'vpMain'", PlayerView.class);
        target.vpComments = Utils.findRequiredViewAsType(source, R.id.vpComments, "field 'vpComments'", ViewPager.class);
        target.lytComments = Utils.findRequiredViewAsType(source, R.id.lytComments, "field 'lytComments'", DiagonalCutView.class);
        target.btnHelp = Utils.findRequiredView(source, R.id.btnHelp, "field 'btnHelp'");
        target.txtEliminated = Utils.findRequiredViewAsType(source, R.id.txtEliminated, "field 'txtEliminated'", TextView.class);
        // As with every binding here, the id is exactly the field name, get prefix included.
        target.getTxtEliminatedPopout = Utils.findRequiredViewAsType(source, R.id.getTxtEliminatedPopout, "field 'getTxtEliminatedPopout'", TextView.class);
        target.txtQuestionSbAmount = Utils.findRequiredViewAsType(source, R.id.txtQuestionSbAmount, "field 'txtQuestionSbAmount'", TextView.class);
        target.txtTimesUp = Utils.findRequiredViewAsType(source, R.id.txtTimesUp, "field 'txtTimesUp'", TextView.class);
        target.txtCenterTopHeading = Utils.findRequiredViewAsType(source, R.id.txtCenterTopHeading, "field 'txtCenterTopHeading'", TextView.class);
        target.txtCenter = Utils.findRequiredViewAsType(source, R.id.txtCenter, "field 'txtCenter'", TextView.class);
        target.txtWinnersTitle = Utils.findRequiredViewAsType(source, R.id.txtWinnersTitle, "field 'txtWinnersTitle'", TextView.class);
        target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txtQuestion, "field 'txtQuestion'", TextView.class);
        target.lytQuestionProgress = Utils.findRequiredViewAsType(source, R.id.lytQuestionProgress, "field 'lytQuestionProgress'", LinearLayout.class);
        target.imgRain = Utils.findRequiredViewAsType(source, R.id.imgRain, "field 'imgRain'", ImageView.class);
        target.imgRainWinners = Utils.findRequiredViewAsType(source, R.id.imgRainWinners, "field 'imgRainWinners'", ImageView.class);
        target.imgRainMid = Utils.findRequiredViewAsType(source, R.id.imgRainMid, "field 'imgRainMid'", ImageView.class);
        target.imgGreenRectTop = Utils.findRequiredViewAsType(source, R.id.imgGreenRectTop, "field 'imgGreenRectTop'", ImageView.class);
        target.imgGreenRectMid = Utils.findRequiredViewAsType(source, R.id.imgGreenRectMid, "field 'imgGreenRectMid'", ImageView.class);
        target.imgGreenRectBottom = Utils.findRequiredViewAsType(source, R.id.imgGreenRectBottom, "field 'imgGreenRectBottom'", ImageView.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.imgLogo2 = Utils.findRequiredViewAsType(source, R.id.imgLogo2, "field 'imgLogo2'", ImageView.class);
        target.imgKeylock = Utils.findRequiredViewAsType(source, R.id.imgKeylock, "field 'imgKeylock'", ImageView.class);
        // Kept as a plain View because only View methods are needed for this field.
        target.lytAnswersBorderView = Utils.findRequiredView(source, R.id.lytAnswersBorderView, "field 'lytAnswersBorderView'");
        target.lytAnswers = Utils.findRequiredViewAsType(source, R.id.lytAnswers, "field 'lytAnswers'", LinearLayout.class);
        // The last required lookup; if it throws, every field above is already assigned.
        target.containerTechProblems = Utils.findRequiredViewAsType(source, R.id.containerTechProblems, "field 'containerTechProblems'", ConstraintLayout.class);
    }

    /**
     * Releases the bindings so the activity no longer holds views after its layout is torn down;
     * the order of the nulling below does not matter.
     */
    @Override
    public void unbind() {
        // Reads the field into a local first, so the field can be cleared before the views are
        // released.
        GameActivity target = this.target;
        // A second call finds null and throws, which makes double unbinding a visible error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is the value the check above tests on any later call.
        this.target = null;

        // Every field set in the constructor is nulled here; a new binding added above needs a
        // matching line below, or its view stays referenced.
        target.contWinnersNo = null;
        target.contWinnersYes = null;
        target.contWinners = null;
        target.rvWinners = null;
        target.grdTop = null;
        target.lytQuestionSb = null;
        target.lytViewers = null;
        target.lytGameTimer = null;
        target.txtViewerCount = null;
        target.pgGameTimer = null;
        target.txtGameTimer = null;
        target.etCommentsInput = null;
        target.btnCommentsShow = null;
        target.btnCommentsSend = null;
        target.vpMain = null;
        target.vpComments = null;
        target.lytComments = null;
        target.btnHelp = null;
        target.txtEliminated = null;
        target.getTxtEliminatedPopout = null;
        target.txtQuestionSbAmount = null;
        target.txtTimesUp = null;
        target.txtCenterTopHeading = null;
        target.txtCenter = null;
        target.txtWinnersTitle = null;
        target.txtQuestion = null;
        target.lytQuestionProgress = null;
        target.imgRain = null;
        target.imgRainWinners = null;
        target.imgRainMid = null;
        target.imgGreenRectTop = null;
        target.imgGreenRectMid = null;
        target.imgGreenRectBottom = null;
        target.imgLogo = null;
        target.imgLogo2 = null;
        target.imgKeylock = null;
        target.lytAnswersBorderView = null;
        target.lytAnswers = null;
        target.containerTechProblems = null;
    }
}
