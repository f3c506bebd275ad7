/*
 * Assigns HelpActivity's three view fields from a root view with ButterKnife's
 * findRequiredViewAsType, and nulls them again in unbind. ButterKnife.bind in HelpActivity finds
 * this class by its name. unbind works once, and a second call throws because the activity
 * reference is already cleared.
 */
package com.teltelin.swagiq.android.misc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.teltelin.swagiq.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity activity;

    /**
     * Each lookup gives the id, a description naming the field and the expected class, and the
     * description is used in ButterKnife's error when a required view is missing.
     */
    public HelpActivity_ViewBinding(HelpActivity helpActivity, View root) {
        this.activity = helpActivity;
        helpActivity.lytLinksTop = Utils.findRequiredViewAsType(root, R.id.lyt_links_top, "field 'lytLinksTop'", LinearLayout.class);
        helpActivity.lytLinksBottom = Utils.findRequiredViewAsType(root, R.id.lyt_links_bottom, "field 'lytLinksBottom'", LinearLayout.class);
        helpActivity.txtVersion = Utils.findRequiredViewAsType(root, R.id.txt_version, "field 'txtVersion'", TextView.class);
    }

    public void unbind() {
        HelpActivity helpActivity = this.activity;
        if (helpActivity != null) {
            this.activity = null;
            helpActivity.lytLinksTop = null;
            helpActivity.lytLinksBottom = null;
            helpActivity.txtVersion = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
