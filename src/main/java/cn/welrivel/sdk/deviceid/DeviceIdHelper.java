package cn.welrivel.sdk.deviceid;

import android.os.IBinder;
import android.os.RemoteException;

import cn.welrivel.sdk.aidl.IDeviceIdService;
import cn.welrivel.sdk.oaid.OaidException;

/**
 * Reads the device id from the binder of a bound device id service.
 */
public class DeviceIdHelper {

    public String readIdFromBinder(IBinder binder) throws OaidException, RemoteException {
        IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
        if (service == null) {
            throw new OaidException("IDeviceIdService is null");
        }
        return service.getOaid();
    }
}
