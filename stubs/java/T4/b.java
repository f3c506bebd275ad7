// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks, under the name the app calls it by);
// the same stand-in as links.DynamicLinks.
package T4;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import links.DynamicLinks;

public class b extends DynamicLinks {
    private static final b INSTANCE = new b();

    private b() {
    }

    /** getInstance() */
    public static b c() {
        return INSTANCE;
    }

    /** createDynamicLink() */
    public a_2.b a() {
        return new a_2.b();
    }

    /** getDynamicLink(Intent) */
    public Task<c_2> b(Intent intent) {
        return getDynamicLink(intent);
    }
}
