// Stand-in for Credential Manager's CredentialManagerCallback (androidx.credentials).
package androidx.credentials;

public interface CredentialManagerCallback<R, E> {
    void onResult(R result);

    void onError(E e);
}
