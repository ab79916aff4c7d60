/*
 * Defines a one-call binder contract for reading an OAID string from a separate device-id service.
 * Callers wrap the binder they receive on binding with Stub.asInterface. In another process, Proxy
 * writes the interface token, sends transaction FIRST_CALL_TRANSACTION and then reads an exception
 * flag followed by the string. On the serving side, Stub.onTransact checks the token, calls
 * getOaid and writes those same two items in that same order.
 */
package cn.welrivel.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The device id service's binder interface, in the shape the AIDL tool generates: the service
 * answers getOaid() over its binder; Stub turns a binder into this interface.
 */
public interface IDeviceIdService extends IInterface {

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdService {
        /**
         * Both sides must use exactly this descriptor; otherwise enforceInterface rejects the
         * call, and queryLocalInterface never returns a local object.
         */
        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
        /**
         * The first code that applications may use; the proxy and the stub must agree on this
         * number.
         */
        static final int TRANSACTION_getOaid = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, else a proxy that calls the
         * remote service; null for a null binder.
         */
        public static IDeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDeviceIdService) {
                return (IDeviceIdService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query with DESCRIPTOR.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_getOaid) {
                // Rejects a parcel whose interface token differs from DESCRIPTOR before getOaid is
                // called.
                data.enforceInterface(DESCRIPTOR);
                String result = getOaid();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            // Codes this interface does not define fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDeviceIdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getOaid, data, reply, 0);
                    // Rethrows an exception the service reported through the reply, before the
                    // string is read; the read order mirrors writeNoException followed by
                    // writeString.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
