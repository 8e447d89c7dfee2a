/*
 * Binder interface for the remote identifier service and its client side. asInterface hands back
 * the local object when the binder lives in this process, otherwise wraps it in a Proxy.
 * Proxy.requestOuid writes an interface token and three strings, sends transaction code 1 and
 * reads back one string.
 */
package ouid.sdk.id.remote.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import text.codec.core.id.strings.StringDecoder;

public interface OuidService extends IInterface {
    public static abstract class Stub extends Binder implements OuidService {


        public static OuidService asInterface(IBinder iBinder) {
            if (iBinder == null)
                return (OuidService)null;

            // queryLocalInterface is non-null only for a binder in this process registered under
            // that descriptor.
            IInterface iInterface = iBinder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 207));
            if (iInterface != null && iInterface instanceof OuidService)
                return (OuidService)iInterface;

            return new Proxy(iBinder);
        }

        public static class Proxy implements OuidService {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String requestOuid(String packageName, String signature, String pkgValue) throws RemoteException {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                // The remote side checks this token against its descriptor before reading the
                // arguments.
                String str = StringDecoder.decode(new byte[]{}, 250);
                try {
                    parcel1.writeInterfaceToken(str);
                    parcel1.writeString(packageName);
                    parcel1.writeString(signature);
                    parcel1.writeString(pkgValue);
                    // Flags 0 make the call synchronous, blocking until the reply parcel is
                    // filled.
                    remote.transact(1, parcel1, parcel2, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    parcel2.readException();
                    String res = parcel2.readString();
                    return res;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }
        }
    }
}
