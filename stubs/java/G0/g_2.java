// Stand-in for Credential Manager's GetCredentialCancellationException (androidx.credentials.exceptions).
package G0;

public class g_2 extends i_2 {
    public g_2(String message) {
        super(message);
    }
}
