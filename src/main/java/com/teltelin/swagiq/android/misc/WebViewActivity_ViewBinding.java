/*
 * Binds the web view activity's WebView and loading ProgressBar by ID, and clears both fields on
 * unbind.
 */
package com.teltelin.swagiq.android.misc;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltelin.swagiq.android.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Throws when either view is missing or of the wrong type, naming the field in the message.
    target.webView1 = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'webView1'", WebView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
  }

  /**
   * Works once; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind finds null and throws.
    this.target = null;

    target.webView1 = null;
    target.loader = null;
  }
}
