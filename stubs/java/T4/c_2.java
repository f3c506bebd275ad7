// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData.
package T4;

import android.net.Uri;

public class c_2 {
    private final Uri link;

    public c_2(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }

    /** getLink() */
    public Uri a() {
        return link;
    }
}
