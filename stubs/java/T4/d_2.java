// Stand-in for Firebase Dynamic Links' ShortDynamicLink.
package T4;

import android.net.Uri;

public class d_2 {
    private final Uri shortLink;

    d_2(Uri shortLink) {
        this.shortLink = shortLink;
    }

    /** getShortLink() */
    public Uri d() {
        return shortLink;
    }
}
