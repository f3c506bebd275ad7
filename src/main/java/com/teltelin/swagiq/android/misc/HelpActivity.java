/*
 * Help screen: onCreate inflates activity_help, binds three views, styles each TextView inside the
 * two link containers, logs an analytics event and shows a fixed version text. The click handlers
 * receive the clicked view and choose what to do by its tag. onClickHelpItem maps a tag to a
 * WebViewActivity page and starts it, or opens the Play Store for rate_us. onClickShare only shows
 * one message for the four share tags. The tag strings set on the views must match the case labels
 * here exactly.
 */
package com.teltelin.swagiq.android.misc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltelin.swagiq.R;

import util.ViewStyles;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.lyt_links_bottom)
    LinearLayout lytLinksBottom;
    @BindView(R.id.lyt_links_top)
    LinearLayout lytLinksTop;
    @BindView(R.id.txt_version)
    TextView txtVersion;

    public static Intent newIntent(Context context) {
        return new Intent(context, HelpActivity.class);
    }

    private void openPlayStore() {
        // The market scheme is served by an installed store app, and without one startActivity
        // throws ActivityNotFoundException, which the catch turns into a plain web link to the
        // same package's store page.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void onClickHelpItem(View view) {
        // The view must carry a tag, since calling toString on a null tag throws
        // NullPointerException here.
        String tag = view.getTag().toString();
        WebViewActivity.PageLink page;
        switch (tag) {
            case "how_to_play":
                page = WebViewActivity.PageLink.HowToPlay;
                break;
            case "donot_sell_info":
                page = WebViewActivity.PageLink.DoNotSellInfo;
                break;
            case "accessibility_policy":
                page = WebViewActivity.PageLink.AccessibilityPolicy;
                break;
            case "notice_financial_incentives":
                page = WebViewActivity.PageLink.NoticeFinancialIncentives;
                break;
            case "privacy":
                page = WebViewActivity.PageLink.Privacy;
                break;
            case "submit_trivia":
                page = WebViewActivity.PageLink.SubmitTrivia;
                break;
            case "faq":
                page = WebViewActivity.PageLink.FAQs;
                break;
            case "rules":
                page = WebViewActivity.PageLink.Rules;
                break;
            case "terms":
                page = WebViewActivity.PageLink.Terms;
                break;
            case "rate_us":
                // opens the store, then falls through: no web page to show
                openPlayStore();
            // Java matches string cases by value, not by their order, so the two cases below this
            // default still get their own pages; only rate_us and tags with no case reach here,
            // leaving page null.
            default:
                page = null;
                break;
            case "notice_collection_info":
                page = WebViewActivity.PageLink.NoticeCollectionInfo;
                break;
            case "get_help":
                page = WebViewActivity.PageLink.GetHelp;
                break;
        }
        // Page is null only for rate_us and unrecognised tags, so those start no WebViewActivity.
        if (page != null) {
            startActivity(WebViewActivity.createPageIntent(this, page));
        }
    }

    public void onClickShare(View view) {
        String tag = view.getTag().toString();
        // Tags em, fb, tw and sms all show the same message, and any other tag does nothing.
        switch (tag) {
            case "em":
            case "fb":
            case "tw":
            case "sms":
                getDialogs().showMessage("Don't know what to do");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_help);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout and the loops below dereference the bound containers.
        ButterKnife.bind(this);
        // Only TextView children get link styling, and other child types in either container are
        // left as they are.
        for (int i = 0; i < this.lytLinksTop.getChildCount(); i++) {
            View child = this.lytLinksTop.getChildAt(i);
            if (child instanceof TextView) {
                ViewStyles.styleLink(child);
            }
        }
        for (int i = 0; i < this.lytLinksBottom.getChildCount(); i++) {
            View child = this.lytLinksBottom.getChildAt(i);
            if (child instanceof TextView) {
                ViewStyles.styleLink(child);
            }
        }
        // Logged on every onCreate, so recreating the activity, for example on rotation, logs the
        // event again.
        application.getAnalytics().logEvent("question_mark_info");
        // The version text is a literal and stays the same unless it is edited here.
        this.txtVersion.setText("1.6.9");
    }
}
