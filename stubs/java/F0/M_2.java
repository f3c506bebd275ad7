// Stand-in for Credential Manager's GetCredentialRequest (androidx.credentials).
package F0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class M_2 {
    private final List<CredentialOption> options;

    private M_2(List<CredentialOption> options) {
        this.options = Collections.unmodifiableList(new ArrayList<>(options));
    }

    List<CredentialOption> options() {
        return options;
    }

    /** GetCredentialRequest.Builder */
    public static class a_2 {
        private final List<CredentialOption> options = new ArrayList<>();

        public a_2() {
        }

        /** addCredentialOption(CredentialOption) */
        public a_2 a(CredentialOption option) {
            options.add(option);
            return this;
        }

        /** build() */
        public M_2 b() {
            return new M_2(options);
        }
    }
}
