/*
 * Looks up each view HomeActivity needs under a given root view and stores it in the activity's
 * fields, then clears those fields again in unbind. The constructor has to run once the activity's
 * layout is inflated, because every field is filled through ViewFinder.requireView or
 * requireViewAs with the view id and a text naming the field. The stored activity reference is the
 * only state the two methods share: the constructor sets it and unbind clears it. This means
 * unbind can succeed once per binding.
 */
package com.teltelin.swagiq.android.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.teltelin.swagiq.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and a null value is how unbind detects
     * that it is being called again.
     */
    private HomeActivity activity;

    public HomeActivity_ViewBinding(HomeActivity homeActivity, View root) {
        this.activity = homeActivity;
        // lytMain, imgPaidInForm and loader use requireView with no class argument, while the
        // other fields pass the widget class they are stored as.
        homeActivity.lytMain = ViewFinder.requireView(root, R.id.lyt_main, "field 'lytMain'");
        homeActivity.txtSetReminder = ViewFinder.requireViewAs(root, R.id.txt_set_reminder, "field 'txtSetReminder'", TextView.class);
        homeActivity.lytPrizeAmount = ViewFinder.requireViewAs(root, R.id.lyt_prize_amount, "field 'lytPrizeAmount'", LinearLayout.class);
        homeActivity.imgProfile = ViewFinder.requireViewAs(root, R.id.img_profile, "field 'imgProfile'", ImageView.class);
        homeActivity.txtSbBalance = ViewFinder.requireViewAs(root, R.id.txt_sb_balance, "field 'txtSbBalance'", TextView.class);
        homeActivity.txtProfileName = ViewFinder.requireViewAs(root, R.id.txt_profile_name, "field 'txtProfileName'", TextView.class);
        homeActivity.txtWeeklyRank = ViewFinder.requireViewAs(root, R.id.txt_weekly_rank, "field 'txtWeeklyRank'", TextView.class);
        homeActivity.txtNextGameHead = ViewFinder.requireViewAs(root, R.id.txt_next_game_head, "field 'txtNextGameHead'", TextView.class);
        homeActivity.txtNextGameTime = ViewFinder.requireViewAs(root, R.id.txt_next_game_time, "field 'txtNextGameTime'", TextView.class);
        homeActivity.btnMenu = ViewFinder.requireViewAs(root, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
        homeActivity.contLeaderboard = ViewFinder.requireViewAs(root, R.id.cont_leaderboard, "field 'contLeaderboard'", FrameLayout.class);
        // Field and id names do not always match (txtPaidInForm reads txt_paid_in_form_popout,
        // loader reads loader2), so renaming a layout id means editing the id here rather than
        // going by the field name.
        homeActivity.txtPaidInForm = ViewFinder.requireViewAs(root, R.id.txt_paid_in_form_popout, "field 'txtPaidInForm'", TextView.class);
        homeActivity.btnLeaderboard = ViewFinder.requireViewAs(root, R.id.btn_leaderboard, "field 'btnLeaderboard'", Button.class);
        homeActivity.imgPaidInForm = ViewFinder.requireView(root, R.id.img_paid_in_form, "field 'imgPaidInForm'");
        homeActivity.loader = ViewFinder.requireView(root, R.id.loader2, "field 'loader'");
        homeActivity.txtRejoins = ViewFinder.requireViewAs(root, R.id.txt_rejoins, "field 'txtRejoins'", TextView.class);
        homeActivity.btnBoostPrize = ViewFinder.requireViewAs(root, R.id.btn_boost_prize, "field 'btnBoostPrize'", Button.class);
        homeActivity.txtJoinGame = ViewFinder.requireViewAs(root, R.id.txt_joingame, "field 'txtJoinGame'", TextView.class);
    }

    /**
     * Clears the same eighteen fields the constructor assigned, so a field added to the
     * constructor needs a matching null assignment here.
     */
    public void unbind() {
        HomeActivity homeActivity = this.activity;
        if (homeActivity != null) {
            // Clearing the reference before the fields makes any later call fall through to the
            // exception below.
            this.activity = null;
            homeActivity.lytMain = null;
            homeActivity.txtSetReminder = null;
            homeActivity.lytPrizeAmount = null;
            homeActivity.imgProfile = null;
            homeActivity.txtSbBalance = null;
            homeActivity.txtProfileName = null;
            homeActivity.txtWeeklyRank = null;
            homeActivity.txtNextGameHead = null;
            homeActivity.txtNextGameTime = null;
            homeActivity.btnMenu = null;
            homeActivity.contLeaderboard = null;
            homeActivity.txtPaidInForm = null;
            homeActivity.btnLeaderboard = null;
            homeActivity.imgPaidInForm = null;
            homeActivity.loader = null;
            homeActivity.txtRejoins = null;
            homeActivity.btnBoostPrize = null;
            homeActivity.txtJoinGame = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
