// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks): reads the link that an intent carries,
// with no link service behind it.
package links;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLinks {
    private static final DynamicLinks INSTANCE = new DynamicLinks();

    protected DynamicLinks() {
    }

    public static DynamicLinks getInstance() {
        return INSTANCE;
    }

    /**
     * A finished task whose result holds the intent's data Uri, or a null result when the intent
     * carries none.
     */
    public Task<T4.c_2> getDynamicLink(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        return Tasks.forResult(link == null ? null : new T4.c_2(link));
    }
}
