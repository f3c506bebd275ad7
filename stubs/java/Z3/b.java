// Stand-in for the Google ID library's GetGoogleIdOption (com.google.android.libraries.identity.googleid).
package Z3;

import F0.CredentialOption;

public class b extends CredentialOption {
    private static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";

    private final String serverClientId;
    private final String webClientId;

    private b(String serverClientId, String webClientId) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL);
        this.serverClientId = serverClientId;
        this.webClientId = webClientId;
    }

    /** GetGoogleIdOption.Builder, made with the server client id. */
    public static class a_2 {
        private final String serverClientId;
        private String webClientId;

        public a_2(String serverClientId) {
            this.serverClientId = serverClientId;
        }

        /** The builder's one setter that the app calls; it is given the web client id. */
        public a_2 b(String webClientId) {
            this.webClientId = webClientId;
            return this;
        }

        /** build() */
        public b a() {
            return new b(serverClientId, webClientId);
        }
    }
}
