/*
 * Client-side base for calls to a remote binder service. Subclasses take a request parcel that
 * already carries the fixed service token, write their arguments into it, and pass it to
 * transactAndRecycle with a call code.
 */
package app.links;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DynamicLinksProxy implements IInterface
{
    private final IBinder binder;
    private final String descriptor;

    // the descriptor argument is ignored; the service descriptor is fixed
    protected DynamicLinksProxy(IBinder remote, String interfaceDescriptor) {
        this.binder = remote;
        this.descriptor = "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The returned parcel must be passed to transactAndRecycle, which recycles it.
     */
    protected final Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    protected final void transactAndRecycle(int code, Parcel request) throws RemoteException
    {
        Parcel reply =  Parcel.obtain();

        try
        {
            this.binder.transact(code, request, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            reply.readException();
        }
        finally
        {
            // Both parcels go back to the pool even when transact throws, so neither may be used
            // after this call.
            request.recycle();
            reply.recycle();
        }
    }
}
