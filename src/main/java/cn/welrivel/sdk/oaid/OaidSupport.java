package cn.welrivel.sdk.oaid;

import android.content.Context;

import cn.welrivel.sdk.deviceid.SamsungIdSupplier;

/**
 * Whether this device has an OAID provider the library can read.
 */
public final class OaidSupport {

    private OaidSupport() {
    }

    public static boolean isSupported(Context context) {
        return provider(context).isSupported();
    }

    static OaidProvider provider(Context context) {
        return new SamsungIdSupplier(context);
    }
}
