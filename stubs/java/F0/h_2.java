// Stand-in for Credential Manager's Credential (androidx.credentials).
package F0;

import android.os.Bundle;

public abstract class h_2 {
    private final String type;
    private final Bundle data;

    protected h_2(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    /** getType() */
    public String b() {
        return type;
    }

    /** getData() */
    public Bundle a() {
        return data;
    }
}
