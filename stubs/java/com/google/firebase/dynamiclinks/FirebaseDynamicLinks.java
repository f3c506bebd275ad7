// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks): builds the app's links, reads the link
// that an intent carries and resolves the app's own dynamic links, with no link service behind it.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * A finished task whose result holds the intent's data Uri, or a null result when the intent
     * carries none. A link on the app's link domain (R.string.invite_link_domain, where its links
     * are made) resolves to the deep link that it wraps, its "link" parameter.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        Uri domain = Uri.parse(SwagIQApplication.getInstance().getString(R.string.invite_link_domain));
        // Only long links, which carry the link parameter, are unwrapped; a short link is returned
        // as it is, where the real call expands it through the Dynamic Links service.
        if (link != null && link.isHierarchical() && link.getQueryParameter("link") != null
                && domain.getScheme().equals(link.getScheme()) && domain.getHost().equals(link.getHost())
                && link.getPath() != null && link.getPath().startsWith(domain.getPath())) {
            link = Uri.parse(link.getQueryParameter("link"));
        }
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(link));
    }
}
