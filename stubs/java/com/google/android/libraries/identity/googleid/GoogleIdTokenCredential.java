// Stand-in for the Google ID library's GoogleIdTokenCredential (com.google.android.libraries.identity.googleid).
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.CustomCredential;

public class GoogleIdTokenCredential extends CustomCredential {
    private static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    private static final String BUNDLE_KEY_ID_TOKEN =
            "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN";

    private final String idToken;

    private GoogleIdTokenCredential(String idToken, Bundle data) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data);
        this.idToken = idToken;
    }

    /** The data must hold an ID token. */
    public static GoogleIdTokenCredential createFrom(Bundle data) {
        String idToken = data.getString(BUNDLE_KEY_ID_TOKEN);
        if (idToken == null) {
            // For such data the real createFrom throws GoogleIdTokenParsingException; this stub
            // throws IllegalArgumentException and reads only the ID token.
            throw new IllegalArgumentException("The data holds no Google ID token");
        }
        return new GoogleIdTokenCredential(idToken, data);
    }

    public String getIdToken() {
        return idToken;
    }
}
