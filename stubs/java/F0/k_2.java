// Stand-in for Credential Manager's CredentialManagerCallback (androidx.credentials).
package F0;

public interface k_2<R, E> {
    void onResult(R result);

    /** onError(E) */
    void a(E e);
}
