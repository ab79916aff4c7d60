/*
 * Exercises the device-id paths. A bound vendor service's OAID reaches the common request
 * parameters. Failures to bind, a missing vendor SDK and failed SDK init each end in a failure or
 * unsupported answer. The listener proxies' InvocationHandlers are checked for Object methods and
 * a null supplier. The OAID task ends quietly on a non-Application context, and the SIM's IMSI
 * gives an operator code. RecordingCallback serves as the callback for every path and keeps the
 * last answer in plain fields. installProvider makes the Samsung package appear installed, which
 * the service tests need before they bind.
 */
package fusion.communal.utils.various;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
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
    /**
     * The service component the tests register or mark unbindable. Its class name is the package
     * name plus ".DeviceIdService".
     */
    private static final ComponentName SERVICE = new ComponentName(SAMSUNG, SAMSUNG + ".DeviceIdService");

    /** The device id service, as the phone's own process would serve it. */
    static class DeviceIdService extends IDeviceIdService.Stub {
        /**
         * Returned unchanged by getOaid, so a test can tell its own value from any other.
         */
        final String oaid;

        DeviceIdService(String oaid) {
            this.oaid = oaid;
        }

        @Override
        public String getOaid() {
            return oaid;
        }
    }

    /**
     * Implements both callback interfaces so one object can record each path. supported is a
     * Boolean starting at null: assertFalse unboxes it and fails on null, so a path that never
     * answers is caught.
     */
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
        // Registers only the package with Robolectric's package manager. A bindable service is
        // added separately per test.
        shadowOf(app.getPackageManager()).installPackage(info);
        return app;
    }

    @Test
    public void oaidFromTheDeviceIdServiceReachesTheRequestParams() throws Exception {
        Application app = installProvider();
        // nanoTime makes the value unique, so an OAID left from another test cannot satisfy the
        // wait loop.
        String oaid = "oaid-" + System.nanoTime();
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, new DeviceIdService(oaid));

        OaidHelper.getInstance(app).init();
        // Up to 300 rounds of 10 ms, about 3 s. Each round idles the main looper so that the
        // binding and result callbacks posted there can run.
        for (int i = 0; i < 300 && !oaid.equals(OaidHelper.getOaid()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The fetched OAID must fill both "oaid" and "imei", with "OAID" as the unique_label.
        Map<String, String> params = ApiClient.buildCommonParams("welrivel", "1.0");
        assertEquals(oaid, params.get("oaid"));
        assertEquals(oaid, params.get("imei"));
        assertEquals("OAID", params.get("unique_label"));
    }

    @Test
    public void aServiceThatCannotBeBoundAnswersAFailure() {
        Application app = installProvider();
        // Makes bindService fail for this component, so fetch must report an OaidException and
        // leave no OAID.
        shadowOf(app).declareComponentUnbindable(SERVICE);
        RecordingCallback callback = new RecordingCallback();

        new SamsungIdSupplier(app).fetch(callback);

        assertTrue(callback.failure instanceof OaidException);
        assertNull(callback.oaid);
    }

    @Test
    public void withoutTheVendorSdkTheFallbackReportsNoOaid() {
        RecordingCallback callback = new RecordingCallback();

        // The test's own class loader holds no vendor SDK, so the request ends in the unsupported
        // answer.
        new OaidManager(callback, getClass().getClassLoader()).requestOaid(RuntimeEnvironment.getApplication());

        assertFalse(callback.supported);
        assertNull(callback.oaid);
    }

    @Test
    public void aFailedSdkInitAnswersUnsupported() {
        RecordingCallback callback = new RecordingCallback();
        ClassLoader loader = getClass().getClassLoader();
        Application app = RuntimeEnvironment.getApplication();

        // Three helpers are checked in turn. supported is reset to null before each one, so each
        // must answer false itself.
        new LegacyOaidHelper(callback, loader).requestOaid(app);
        assertFalse(callback.supported);
        callback.supported = null;
        new MdidOaidHelper(callback, loader).requestOaid(app);
        assertFalse(callback.supported);
        callback.supported = null;
        new MdidDirectCaller(callback, loader).initSdk(app);
        assertFalse(callback.supported);
    }

    /** The SDK's listener, as the proxies see it. */
    interface Listener {
        /**
         * Same method name and parameters as the SDK listener the handlers expect, so calls on the
         * proxy are routed to them.
         */
        void OnSupport(boolean supported, Object idSupplier);
    }

    @Test
    public void listenerProxiesAnswerObjectMethodsAndANullSupplierAsUnsupported() {
        RecordingCallback callback = new RecordingCallback();
        ClassLoader loader = getClass().getClassLoader();
        // One InvocationHandler for each of the four helper types, all recording into the same
        // callback.
        InvocationHandler[] handlers = {new LegacyListenerHandler(new LegacyOaidHelper(callback, loader)),
                new MdidListenerHandler(new MdidOaidHelper(callback, loader)),
                new ListenerInvocationHandler(new MdidDirectCaller(callback, loader)),
                new SupportProxyHandler(new MiitOaidHelper(callback, loader))};
        for (InvocationHandler handler : handlers) {
            Listener proxy = (Listener) Proxy.newProxyInstance(loader, new Class[]{Listener.class}, handler);
            // Object methods must be answered by the handler itself: equals by identity, hashCode
            // by identityHashCode, and toString starting with the proxy class name.
            assertTrue(proxy.equals(proxy));
            assertEquals(System.identityHashCode(proxy), proxy.hashCode());
            assertTrue(proxy.toString().startsWith(proxy.getClass().getName()));
            callback.supported = null;
            // A null supplier, even when the support flag is false, must come back as unsupported.
            proxy.OnSupport(false, null);
            assertFalse(callback.supported);
        }
    }

    @Test
    public void aContextThatIsNoApplicationEndsTheOaidTaskQuietly() {
        Application app = installProvider();
        // A ContextWrapper returns itself as its application context, so the task receives a
        // context that is not an Application. The test passes as long as run returns without
        // throwing.
        OaidHelper.appContext = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };

        new OaidInfoTask(new OaidHelper()).run();
    }

    @Test
    public void theSimsImsiGivesItsOperator() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted because TelephonyManager requires it to read the subscriber
        // id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        // The constructor is reached through reflection with setAccessible, so the test does not
        // depend on its visibility.
        Constructor<PhoneInfo> constructor = PhoneInfo.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        PhoneInfo info = constructor.newInstance(app);

        assertEquals("460001234567890", info.getImsi());
        // The operator code is derived from the IMSI above, which must give "1".
        assertEquals("1", info.getOperatorCode());
    }
}
