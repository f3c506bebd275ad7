// Stand-in for Credential Manager's GetCredentialCancellationException (androidx.credentials.exceptions).
package androidx.credentials.exceptions;

public class GetCredentialCancellationException extends GetCredentialException {
    public GetCredentialCancellationException(String message) {
        super(message);
    }
}
