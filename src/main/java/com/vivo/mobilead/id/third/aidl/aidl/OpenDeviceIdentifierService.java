/*
 * Defines a Binder IPC contract for asking a remote service for an identifier string and whether
 * tracking is limited. Stub is the service side: asInterface hands back an in-process
 * implementation when the binder holds one and otherwise wraps the binder in Proxy, while
 * onTransact maps transaction codes 1 and 2 to getOaid and isOaidTrackLimited and writes each
 * result to the reply. Proxy is the client side: both of its calls write an interface token,
 * transact with the matching code, then read an exception marker followed by the value. When
 * transact returns false and a fallback was registered through setDefaultImpl, that fallback
 * answers instead.
 */
package com.vivo.mobilead.id.third.aidl.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import obfuscation.strings.strings.codec.codec.StringDecoder;
import obfuscation.strings.strings.codec.codec.ByteArrayStringDecoder;

public interface OpenDeviceIdentifierService extends IInterface {
    java.lang.String getOaid() throws RemoteException;
    boolean isOaidTrackLimited() throws RemoteException;

    abstract class Stub extends Binder implements OpenDeviceIdentifierService {
        private static final String DESCRIPTOR = null;
        public static final int TRANSACTION_getOaid = 1;
        public static final int TRANSACTION_isOaidTrackLimited = 2;

        public Stub() {
           this.attachInterface(this, ByteArrayStringDecoder.decode(new byte[]{}, 48));
        }
        /**
         * A null binder yields null. queryLocalInterface finds a local object only when the binder
         * lives in this process under the same descriptor, so such calls skip parceling entirely.
         */
        public static OpenDeviceIdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(ByteArrayStringDecoder.decode(new byte[]{}, 211));
                return (OpenDeviceIdentifierService)((iInterface != null && iInterface instanceof OpenDeviceIdentifierService) ? ((OpenDeviceIdentifierService)iInterface) : new Proxy(binder));
            }
        }
        public static OpenDeviceIdentifierService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        /**
         * Registration succeeds at most once. Any call after a non-null implementation is stored
         * throws IllegalStateException. A null argument leaves the slot empty and returns false,
         * so a later call can still register.
         */
        public static boolean setDefaultImpl(OpenDeviceIdentifierService sDefaultImpl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException(ByteArrayStringDecoder.decode(new byte[]{}, 3));
            } else {
                if (sDefaultImpl != null) {
                    Proxy.sDefaultImpl = sDefaultImpl;
                    return true;
                }

                return false;
            }
        }
        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            String descriptor = ByteArrayStringDecoder.decode(new byte[]{}, 253);
            switch(code) {
                case 1:
                    // The request must begin with the token the proxy wrote through
                    // writeInterfaceToken, and this check runs before the implementation is
                    // invoked.
                    parcel.enforceInterface(descriptor);
                    java.lang.String _result = this.getOaid();
                    // The no-exception marker goes before the value because Proxy calls
                    // readException before reading it. The write order here must match Proxy's
                    // read order.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case 2:
                    parcel.enforceInterface(descriptor);
                    boolean _result_ = this.isOaidTrackLimited();
                    reply.writeNoException();
                    // Booleans travel as an int. Proxy reads any non-zero value as true.
                    reply.writeInt(_result_ ? 1 : 0);
                    return true;
                // INTERFACE_TRANSACTION: reply with the interface descriptor
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Other codes go to Binder's own handling.
                    return super.onTransact(code, parcel, reply, flags);
            }
        }
        @Override
        public IBinder asBinder() {
            return this;
        }
        public static class Proxy implements OpenDeviceIdentifierService {
            private IBinder mRemote;
            /**
             * A static field shared by every Proxy instance and read through Stub.getDefaultImpl.
             */
            public static OpenDeviceIdentifierService sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                return StringDecoder.decode(new byte[]{}, 64);
            }
            @Override
            public java.lang.String getOaid() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                // The first parcel carries the request and the second the reply. The finally block
                // recycles both on the fallback return, on normal completion and on exceptions.
                Parcel parcel2 = Parcel.obtain();

                String result;
                try {
                    parcel.writeInterfaceToken(ByteArrayStringDecoder.decode(new byte[]{}, 12));
                    // A false result from transact means the remote did not handle the code. The
                    // fallback is used only if one is registered; otherwise execution goes on to
                    // read the reply.
                    if (!this.mRemote.transact(1, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().getOaid();
                        return result;
                    }

                    // readException rethrows an exception the remote wrote in place of the marker,
                    // so the string is read only after a successful call.
                    parcel2.readException();
                    result = parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }

                return result;
            }
            @Override
            public boolean isOaidTrackLimited() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                boolean result;
                try {
                    byte[] KEY_3 = new byte[]{119, 54, 122, 66, 55, 53, 114, 49, 107, 102, 105, 76, 112, 99, 113, 54, 51, 55, 72, 86, 115, 77, 97, 118, 122, 75, 109, 72, 53, 111, 47, 114, 104, 54, 110, 109, 108, 118, 79, 100, 50, 98, 122, 75, 111, 56, 67, 108, 55, 73, 106, 116, 103, 47, 101, 101, 43, 74, 72, 48, 104, 116, 87, 119, 119, 114, 84, 100, 118, 116, 115, 61, 10};
                    parcel.writeInterfaceToken(StringDecoder.decode(KEY_3, 160));

                    boolean limited;
                    // The labelled block lets the fallback path break past reply parsing while
                    // still reaching the shared assignment and the finally block.
                    resolved: {
                        if (!this.mRemote.transact(2, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                            limited = Stub.getDefaultImpl().isOaidTrackLimited();
                            break resolved;
                        }

                        parcel2.readException();
                        // For example, a reply int of 1 gives true and 0 gives false.
                        limited = parcel2.readInt() != 0;
                    }

                    result = limited;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }

                return result;
            }
        }
    }
    /**
     * An inert implementation that returns null, false and no binder. It suits setDefaultImpl, so
     * unhandled transactions yield these values.
     */
    class Default implements OpenDeviceIdentifierService {
        @Override
        public java.lang.String getOaid() throws RemoteException {
            return null;
        }
        @Override
        public boolean isOaidTrackLimited() throws RemoteException {
            return false;
        }
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
