// Stand-in for Credential Manager's GetCredentialException (androidx.credentials.exceptions).
package G0;

public abstract class i_2 extends Exception {
    protected i_2(String message) {
        super(message);
    }
}
