// Stand-in for Credential Manager's CredentialOption (androidx.credentials): what a request asks for.
package F0;

public abstract class CredentialOption {
    private final String type;

    protected CredentialOption(String type) {
        this.type = type;
    }

    String type() {
        return type;
    }
}
