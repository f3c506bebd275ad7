package app.links;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DynamicLinksCallbacksStub extends Binder implements IInterface
{
    protected DynamicLinksCallbacksStub(String descriptor)
    {
        // Incoming calls are checked against this fixed descriptor, not the constructor argument.
        this.attachInterface(this, "com.google.firebase.dynamiclinks.internal.IDynamicLinksCallbacks");
    }

    @Override
    public final IBinder asBinder()
    {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        // Codes above LAST_CALL_TRANSACTION are reserved for system transactions, which Binder handles itself.
        // Lower codes must carry this interface's token, and enforceInterface throws if they
        // don't.
        if (code > LAST_CALL_TRANSACTION)
        {
            if (super.onTransact(code, data, reply, flags))
                return true;
        }
        else
        {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return dispatchTransaction(code, data, reply, flags);
    }

    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
