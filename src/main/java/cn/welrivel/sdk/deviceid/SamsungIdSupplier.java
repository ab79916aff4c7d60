/*
 * OAID provider backed by a device-ID service package. isSupported reports whether that package is
 * installed. fetch binds an explicit intent for the package's service through ServiceBinder,
 * passing along the caller's OaidCallback and a SamsungIdCallback that reads the id from the
 * binder.
 */
package cn.welrivel.sdk.deviceid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.welrivel.sdk.oaid.OaidCallback;
import cn.welrivel.sdk.oaid.OaidLog;
import cn.welrivel.sdk.oaid.OaidProvider;

public class SamsungIdSupplier implements OaidProvider {
    private final Context context;

    public SamsungIdSupplier(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // Without a context there is no PackageManager to ask, so support is reported as false.
        if (context == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    "com.samsung.android.deviceidservice", 0);
            return packageInfo != null;
        } catch (Exception e) {
            OaidLog.log(e);
            return false;
        }
    }

    @Override
    public void fetch(OaidCallback callback) {
        // A null context or callback makes fetch return silently, and in that case the callback is
        // never invoked.
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        ServiceBinder.bind(context, intent, callback, new SamsungIdCallback(this));
    }
}
