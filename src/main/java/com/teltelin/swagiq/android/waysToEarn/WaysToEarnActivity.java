package com.teltelin.swagiq.android.waysToEarn;

import android.net.Uri;
import android.os.Bundle;

import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.misc.WebViewActivity;

/**
 * The "ways to earn" offerwall: the rewards site's earn page, signed in for the member. The extra
 * "selected_tab" ("/games", "/tapjoy") opens that tab of the page.
 */
public class WaysToEarnActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = SwagIQApplication.getInstance().getSession().buildWebviewUrl();
        String tab = getIntent().getStringExtra("selected_tab");
        if (tab != null) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("tab", tab).build().toString();
        }
        getIntent().putExtra("url", url);
        getIntent().putExtra("title", getString(R.string.ways_to_earn_header_title));
        super.onCreate(savedInstanceState);
    }
}
