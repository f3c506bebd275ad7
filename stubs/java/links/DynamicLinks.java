// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks): reads the link that an intent carries
// and resolves the app's own dynamic links, with no link service behind it.
package links;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;

public class DynamicLinks {
    private static final DynamicLinks INSTANCE = new DynamicLinks();

    protected DynamicLinks() {
    }

    public static DynamicLinks getInstance() {
        return INSTANCE;
    }

    /**
     * A finished task whose result holds the intent's data Uri, or a null result when the intent
     * carries none. A link on the app's link domain (R.string.invite_link_domain, where its links
     * are made) resolves to the deep link that it wraps, its "link" parameter.
     */
    public Task<T4.c_2> getDynamicLink(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        Uri domain = Uri.parse(SwagIQApplication.getInstance().getString(R.string.invite_link_domain));
        if (link != null && link.isHierarchical() && link.getQueryParameter("link") != null
                && domain.getScheme().equals(link.getScheme()) && domain.getHost().equals(link.getHost())
                && link.getPath() != null && link.getPath().startsWith(domain.getPath())) {
            link = Uri.parse(link.getQueryParameter("link"));
        }
        return Tasks.forResult(link == null ? null : new T4.c_2(link));
    }
}
