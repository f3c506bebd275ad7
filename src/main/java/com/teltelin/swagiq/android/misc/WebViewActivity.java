/*
 * Shows a page given by URL in an in-app WebView, with its title taken from the intent. The intent
 * is built with createIntent or from a PageLink's string resources. The WebView client shows a
 * loader while pages load, closes the activity on a GDPR redirect link, and sends Play Store links
 * to the store app. The chrome client hands file-upload requests to a system chooser and returns
 * the result through onActivityResult. Back steps through web history, and an optional refresh
 * menu item reloads the starting URL.
 */
package com.teltelin.swagiq.android.misc;

import app.ui.BaseActivity;

import app.webview2.StringUtils;

import com.teltelin.swagiq.android.R;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

public class WebViewActivity extends BaseActivity {
	/**
	 * Request code that onActivityResult uses to route the chooser result to filePathCallback.
	 */
	private static final int FILE_PATH_CODE = 100;

	@BindView(R.id.webView1)
	WebView webView1;
	
	@BindView(R.id.loader)
	ProgressBar loader;
	/**
	 * Holds the WebView's pending upload callback from onShowFileChooser until a result or failure
	 * answers it.
	 */
	public ValueCallback filePathCallback;

	private String pageTitle;
	/**
	 * Set by the refresh item so the next onPageFinished clears history.
	 */
	private boolean reloadPending = false;

	public WebViewActivity() {
		super(true);
	}

	/**
	 * Each link pairs a URL string resource with a title string resource, both resolved in
	 * createPageIntent.
	 */
	public enum PageLink {
		Terms(R.string.url_terms, R.string.activity_legal_terms),
		Privacy(R.string.url_privacy, R.string.activity_legal_privacy_policy),
		HowToPlay(R.string.url_how_to_play, R.string.activity_misc_how_to_play),
		FAQs(R.string.url_faqs, R.string.activity_misc_faqs),
		SubmitTrivia(R.string.url_submit_trivia, R.string.activity_misc_submit_trivia),
		GetHelp(R.string.url_get_help, R.string.activity_misc_get_help),
		Rules(R.string.url_rules, R.string.activity_misc_rules),
		DoNotSellInfo(R.string.url_do_not_sell_info, R.string.activity_legal_do_not_sell),
	    NoticeFinancialIncentives(R.string.url_ca_privacy_status_notice, R.string.url_ca_privacy_status_notice_title),
		AccessibilityPolicy(R.string.url_accessibility_policy, R.string.activity_legal_accessibility_policy),
		NoticeCollectionInfo(R.string.url_ca_privacy_status_notice, R.string.url_ca_privacy_status_notice_title),
		;

		private int urlResId;
		private int titleResId;

		PageLink(int urlResId, int titleResId) {
			this.urlResId = urlResId;
			this.titleResId = titleResId;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		ButterKnife.bind(this);

		String url = getIntent().getStringExtra("url");
		pageTitle = getIntent().getStringExtra("title");
		// Without a URL there is nothing to show, so the activity closes at once.
		if (StringUtils.isEmpty(url)) {
			finish();
			return;
		}
		if (StringUtils.isEmpty(pageTitle))
			pageTitle = "";
		setTitle(pageTitle);

		// Pages get JavaScript and DOM storage.
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.getSettings().setDomStorageEnabled(true);
		webView1.loadUrl(url);
		webView1.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(
					WebView webView, ValueCallback filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				// An earlier chooser request still waiting is answered with null, which ends it as
				// cancelled, before the new callback replaces it.
				if (WebViewActivity.this.filePathCallback != null) {
					WebViewActivity.this.filePathCallback.onReceiveValue(null);
					WebViewActivity.this.filePathCallback = null;
				}

				WebViewActivity.this.filePathCallback = filePathCallback;

				Intent intent = fileChooserParams.createIntent();
				try {
					startActivityForResult(intent, FILE_PATH_CODE);
					return true;
				} catch (ActivityNotFoundException e) {
					// When no app can pick files, the callback is dropped and false tells the
					// WebView that no chooser opened.
					WebViewActivity.this.filePathCallback = null;
					showToast("Cannot open file chooser");
					return false;
				}
			}
		});
		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loader.setVisibility(View.GONE);

				// After a refresh, clearing history means back no longer steps to pages seen
				// before the reload.
				if (reloadPending) {
					reloadPending = false;
					view.clearHistory();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loader.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				log.errorArgs("onReceivedError {}", error.getDescription());
				loader.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				// This in-app link closes the activity instead of loading anything.
				if (url.equals("swagiq://path/gdpr-redirect")) {
					finish();
					return true;
				}

				// Store links leave the WebView; returning true stops it from loading them itself.
				if (url.contains("play.google.com/store/apps/details?id")
						|| url.startsWith("market://")) {
					openStoreLink(url);
					return true;
				}

				// Any other URL loads in the WebView as usual.
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == FILE_PATH_CODE) {
			if (filePathCallback == null)
				return;

			// parseResult turns the chooser result into the selected URIs, or null when cancelled,
			// and the callback is then cleared so it is answered only once.
			filePathCallback.onReceiveValue(
					WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
			filePathCallback = null;
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Back walks web history, except on the submit-trivia page, found by comparing the title
		// with that link's title regardless of case.
		if (webView1.canGoBack() && !getString(PageLink.SubmitTrivia.titleResId).equalsIgnoreCase(pageTitle)) {
			webView1.goBack();
		} else {
			super.onBackPressed();
		}
	}

	public static Intent createPageIntent(Context context, PageLink link) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", context.getString(link.urlResId));
		intent.putExtra("title", context.getString(link.titleResId));
		return intent;
	}

	// Opens a Play Store link in the store app, falling back to its web page
	private void openStoreLink(String url) {
		Uri uri = Uri.parse(url.replace("https://play.google.com/store/apps/",
				"market://"));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// With no store app, the market link is turned back into a Play Store web URL and
			// opened in a browser.
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("market://",
					"https://play.google.com/store/apps/")));
			startActivity(webIntent);
		}
	}

	public static Intent createIntent(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		return intent;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_webview, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_refresh) {
			this.reloadPending = true;
			// Reloads the URL the activity started with, not the page currently shown.
			webView1.loadUrl(getIntent().getStringExtra("url"));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem refreshItem = menu.findItem(R.id.action_refresh);
		if (refreshItem != null)
			refreshItem.setVisible(getIntent().getBooleanExtra("has_refresh", false));
		return true;
	}
}
