// Stand-in for Credential Manager's CustomCredential (androidx.credentials).
package F0;

import android.os.Bundle;

public class L_2 extends h_2 {
    public L_2(String type, Bundle data) {
        super(type, data);
    }
}
