package fusion.communal.utils.various;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welrivel.sdk.aidl.IDeviceIdService;
import cn.welrivel.sdk.deviceid.SamsungIdSupplier;
import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.oaid.OaidCallback;
import cn.welrivel.sdk.oaid.OaidException;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    private static final String SAMSUNG = "com.samsung.android.deviceidservice";
    private static final ComponentName SERVICE = new ComponentName(SAMSUNG, SAMSUNG + ".DeviceIdService");

    /** The device id service, as the phone's own process would serve it. */
    static class DeviceIdService extends IDeviceIdService.IDeviceIdServiceStub {
        final String oaid;

        DeviceIdService(String oaid) {
            this.oaid = oaid;
        }

        @Override
        public String getOaid() {
            return oaid;
        }
    }

    static class RecordingCallback implements OaidCallback, OaidManager.OaidCallback {
        Boolean supported;
        String oaid;
        Exception failure;

        @Override
        public void onSuccess(String oaid) {
            this.oaid = oaid;
        }

        @Override
        public void onFailure(Exception ex) {
            failure = ex;
        }

        @Override
        public void onResult(boolean supported, String oaid, String vaid, String aaid) {
            this.supported = supported;
            this.oaid = oaid;
        }
    }

    private Application installProvider() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = SAMSUNG;
        shadowOf(app.getPackageManager()).installPackage(info);
        return app;
    }

    @Test
    public void oaidFromTheDeviceIdServiceReachesTheRequestParams() throws Exception {
        Application app = installProvider();
        String oaid = "oaid-" + System.nanoTime();
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, new DeviceIdService(oaid));

        OaidHelper.getInstance(app).init();
        for (int i = 0; i < 300 && !oaid.equals(OaidHelper.getOaid()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Map<String, String> params = ApiClient.buildCommonParams("welrivel", "1.0");
        assertEquals(oaid, params.get("oaid"));
        assertEquals(oaid, params.get("imei"));
        assertEquals("OAID", params.get("unique_label"));
    }

    @Test
    public void aServiceThatCannotBeBoundAnswersAFailure() {
        Application app = installProvider();
        shadowOf(app).declareComponentUnbindable(SERVICE);
        RecordingCallback callback = new RecordingCallback();

        new SamsungIdSupplier(app).fetch(callback);

        assertTrue(callback.failure instanceof OaidException);
        assertNull(callback.oaid);
    }

    @Test
    public void withoutTheVendorSdkTheFallbackReportsNoOaid() {
        RecordingCallback callback = new RecordingCallback();

        new OaidManager(callback, getClass().getClassLoader()).requestOaid(RuntimeEnvironment.getApplication());

        assertFalse(callback.supported);
        assertNull(callback.oaid);
    }
}
