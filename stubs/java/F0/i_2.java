// Stand-in for Credential Manager (androidx.credentials.CredentialManager) together with the Google
// account on the device: a run sets that account with setAccount; nothing is asked of a server.
package F0;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public class i_2 {
    static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    private static final String KEY_PREFIX = "com.google.android.libraries.identity.googleid.";

    private static volatile Bundle account;

    private i_2() {
    }

    /**
     * Sets the Google account that sign-in hands out: its ID token, id (e-mail) and names.
     */
    public static void setAccount(String idToken, String id, String givenName, String familyName) {
        Bundle data = new Bundle();
        data.putString(KEY_PREFIX + "BUNDLE_KEY_ID_TOKEN", idToken);
        data.putString(KEY_PREFIX + "BUNDLE_KEY_ID", id);
        data.putString(KEY_PREFIX + "BUNDLE_KEY_GIVEN_NAME", givenName);
        data.putString(KEY_PREFIX + "BUNDLE_KEY_FAMILY_NAME", familyName);
        account = data;
    }

    /**
     * Leaves the device without a Google account.
     */
    public static void clearAccount() {
        account = null;
    }

    /** create(Context) */
    public static i_2 a(Context context) {
        return new i_2();
    }

    /**
     * getCredentialAsync: on the executor, gives the account's Google ID token credential when
     * the request asks for one and an account is set; otherwise reports a cancellation, as when
     * the user closes the account picker. A cancelled signal also reports a cancellation.
     */
    public void a(Context context, M_2 request, CancellationSignal cancellationSignal, Executor executor,
                  k_2<N_2, G0.i_2> callback) {
        executor.execute(() -> {
            Bundle data = account;
            if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                callback.a(new G0.g_2("The request was cancelled"));
            } else if (data == null || !asksForGoogleIdToken(request)) {
                callback.a(new G0.g_2("No Google account was chosen"));
            } else {
                callback.onResult(new N_2(new L_2(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, new Bundle(data))));
            }
        });
    }

    private static boolean asksForGoogleIdToken(M_2 request) {
        for (CredentialOption option : request.options()) {
            if (TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(option.type())) {
                return true;
            }
        }
        return false;
    }
}
