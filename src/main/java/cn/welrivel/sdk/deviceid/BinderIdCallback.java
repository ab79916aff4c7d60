/*
 * Adapts DeviceIdHelper.readIdFromBinder into a ServiceBinder callback. It passes the bound
 * IBinder to the helper and returns the id it reads.
 */
package cn.welrivel.sdk.deviceid;

import android.os.IBinder;
import android.os.RemoteException;

import cn.welrivel.sdk.oaid.OaidException;

class BinderIdCallback implements ServiceBinder.ServiceCallback {
    final DeviceIdHelper service;

    BinderIdCallback(DeviceIdHelper service) {
        this.service = service;
    }

    @Override
    public String extractId(IBinder binder) throws OaidException, RemoteException {
        try {
            return service.readIdFromBinder(binder);
        } catch (OaidException | RemoteException e) {
            // OaidException and RemoteException pass through unchanged, so only other exception
            // types get wrapped by the next catch.
            throw e;
        } catch (Exception e) {
            throw new OaidException(e);
        }
    }
}
