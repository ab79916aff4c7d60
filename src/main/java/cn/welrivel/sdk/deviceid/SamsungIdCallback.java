/*
 * Extraction step used by SamsungIdSupplier.fetch. Once ServiceBinder has bound, the IBinder is
 * turned into an IDeviceIdService proxy and the OAID is read from it.
 */
package cn.welrivel.sdk.deviceid;

import android.os.IBinder;
import android.os.RemoteException;

import cn.welrivel.sdk.aidl.IDeviceIdService;
import cn.welrivel.sdk.oaid.OaidException;

class SamsungIdCallback implements ServiceBinder.ServiceCallback {
    final SamsungIdSupplier owner;

    SamsungIdCallback(SamsungIdSupplier owner) {
        this.owner = owner;
    }

    @Override
    public String extractId(IBinder binder) throws OaidException, RemoteException {
        IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
        // A null proxy, as asInterface gives for a null binder, becomes an OaidException instead
        // of a NullPointerException.
        if (service == null) {
            throw new OaidException("IDeviceIdService is null");
        }
        return service.getOaid();
    }
}
