// Stand-in for Credential Manager's GetCredentialException (androidx.credentials.exceptions).
package androidx.credentials.exceptions;

public abstract class GetCredentialException extends Exception {
    protected GetCredentialException(String message) {
        super(message);
    }
}
