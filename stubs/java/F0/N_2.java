// Stand-in for Credential Manager's GetCredentialResponse (androidx.credentials).
package F0;

public class N_2 {
    private final h_2 credential;

    public N_2(h_2 credential) {
        this.credential = credential;
    }

    /** getCredential() */
    public h_2 a() {
        return credential;
    }
}
