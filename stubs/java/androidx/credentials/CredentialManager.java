// Stand-in for Credential Manager (androidx.credentials.CredentialManager) together with the Google
// account on the device: a run sets that account with setAccount; nothing is asked of a server.
package androidx.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import java.util.concurrent.Executor;

public class CredentialManager {
    static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    private static final String KEY_PREFIX = "com.google.android.libraries.identity.googleid.";

    private static volatile Bundle account;

    private CredentialManager() {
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

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    /**
     * On the executor, gives the account's Google ID token credential when
     * the request asks for one and an account is set; otherwise reports a cancellation, as when
     * the user closes the account picker. A cancelled signal also reports a cancellation.
     */
    public void getCredentialAsync(Context context, GetCredentialRequest request,
                                   CancellationSignal cancellationSignal, Executor executor,
                                   CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        // Runs straight away on the executor, shows no picker and never uses the context; the real
        // call shows its account selector from that context.
        executor.execute(() -> {
            Bundle data = account;
            if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                callback.onError(new GetCredentialCancellationException("The request was cancelled"));
            } else if (data == null || !asksForGoogleIdToken(request)) {
                // With no account set, or no Google ID option in the request, this stub reports a
                // cancellation, where the real Credential Manager reports a NoCredentialException
                // because it has no credential to offer.
                callback.onError(new GetCredentialCancellationException("No Google account was chosen"));
            } else {
                callback.onResult(new GetCredentialResponse(new CustomCredential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, new Bundle(data))));
            }
        });
    }

    private static boolean asksForGoogleIdToken(GetCredentialRequest request) {
        for (CredentialOption option : request.getCredentialOptions()) {
            if (TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(option.getType())) {
                return true;
            }
        }
        return false;
    }
}
