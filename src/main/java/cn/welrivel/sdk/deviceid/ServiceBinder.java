/*
 * Each bind creates a fresh connection holding the context, the OaidCallback and the id reader.
 * The answer comes from bind when binding is refused, or otherwise from onServiceConnected. That
 * method reads the id, reports it and unbinds in finally, so the service is released whether or
 * not the read worked.
 */
package cn.welrivel.sdk.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.welrivel.sdk.oaid.OaidCallback;
import cn.welrivel.sdk.oaid.OaidException;
import cn.welrivel.sdk.oaid.OaidLog;

/**
 * Binds a device id service, reads the id from its binder through a ServiceCallback, answers the
 * OaidCallback once and unbinds again.
 */
public class ServiceBinder implements ServiceConnection {
    private final Context context;
    private final OaidCallback callback;
    private final ServiceCallback serviceCallback;

    private ServiceBinder(Context context, OaidCallback callback, ServiceCallback serviceCallback) {
        this.context = context;
        this.callback = callback;
        this.serviceCallback = serviceCallback;
    }

    /**
     * A service that cannot be bound (absent, or refused) is answered at once with onFailure.
     */
    public static void bind(Context context, Intent intent, OaidCallback callback, ServiceCallback serviceCallback) {
        ServiceBinder connection = new ServiceBinder(context, callback, serviceCallback);
        try {
            // A false return is turned into an exception so it reaches onFailure through the same
            // catch as an error bindService throws itself.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new OaidException("Service binding failed: " + intent.getComponent());
            }
            OaidLog.log("Service has been bound: " + intent.getComponent());
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // Exceptions from extractId, including a RemoteException from the binder, become
            // onFailure.
            String id = serviceCallback.extractId(service);
            OaidLog.log("Id from " + name + ": " + id);
            callback.onSuccess(id);
        } catch (Exception e) {
            OaidLog.log(e);
            callback.onFailure(e);
        } finally {
            try {
                context.unbindService(this);
            } catch (Exception e) {
                OaidLog.log(e);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        OaidLog.log("Service has been disconnected: " + name);
    }

    public interface ServiceCallback {
        String extractId(IBinder binder) throws OaidException, RemoteException;
    }
}
