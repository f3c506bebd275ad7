// Stand-in for the Google ID library's GoogleIdTokenCredential (com.google.android.libraries.identity.googleid).
package Z3;

import android.os.Bundle;

import F0.L_2;

public class c_2 extends L_2 {
    private static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    private static final String BUNDLE_KEY_ID_TOKEN =
            "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN";

    private final String idToken;

    private c_2(String idToken, Bundle data) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data);
        this.idToken = idToken;
    }

    /** createFrom(Bundle): the data must hold an ID token. */
    public static c_2 c(Bundle data) {
        String idToken = data.getString(BUNDLE_KEY_ID_TOKEN);
        if (idToken == null) {
            throw new IllegalArgumentException("The data holds no Google ID token");
        }
        return new c_2(idToken, data);
    }

    /** getIdToken() */
    public String d() {
        return idToken;
    }
}
