/*
 * Robolectric tests of NetworkMonitor's delivery of network changes to annotated subscriber
 * methods. One test reaches the callback that init leaves on the ConnectivityManager shadow and
 * drives it with loss and capability changes, checking which methods run for each network type.
 * The other checks that register rejects a method with two parameters. Before each test the static
 * instance field is cleared by reflection, so getInstance builds a fresh monitor.
 */
package naf.sdk.common.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import naf.sdk.common.abs.net.NetSubscribe;
import naf.sdk.common.abs.net.NetType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    /**
     * Each call is recorded as "prefix:type"; the prefix shows which method ran, and "hidden" must
     * never appear.
     */
    public static class Subscriber {
        final List<String> got = new ArrayList<>();

        @NetSubscribe(netType = NetType.AUTO)
        public void onAuto(NetType type) {
            got.add("auto:" + type);
        }

        @NetSubscribe(netType = NetType.WIFI)
        public void onWifi(NetType type) {
            got.add("wifi:" + type);
        }

        @NetSubscribe(netType = NetType.MOBILE)
        public void onMobile(NetType type) {
            got.add("mobile:" + type);
        }

        /**
         * No netType is given here; the assertions expect this method only on loss, as none:NONE.
         */
        @NetSubscribe
        public void onNone(NetType type) {
            got.add("none:" + type);
        }

        @NetSubscribe(netType = NetType.AUTO)
        void notPublic(NetType type) {
            got.add("hidden:" + type);
        }
    }

    /**
     * The extra String parameter is what makes register throw.
     */
    public static class BadSubscriber {
        @NetSubscribe
        public void onNet(NetType type, String extra) {
        }
    }

    @Before
    public void freshMonitor() throws Exception {
        // Without this reset, the singleton would keep the previous test's subscribers and
        // callback.
        Field instance = NetworkMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static NetworkCapabilities validated(int transport) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        return caps;
    }

    /**
     * Copies and clears the record, so each assertion sees only calls since the last take; sorting
     * removes any dependence on the order the methods are found in.
     */
    private static List<String> takeSorted(Subscriber subscriber) {
        List<String> got = new ArrayList<>(subscriber.got);
        subscriber.got.clear();
        Collections.sort(got);
        return got;
    }

    @Test
    public void systemNetworkChangesReachSubscribersByTheirNetType() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.init(app);
        Subscriber subscriber = new Subscriber();
        monitor.register(subscriber);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The test relies on init having left at least one callback, and takes the first one.
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();

        // Loss reaches every public subscriber; the package-private one is never found.
        callback.onLost(ShadowNetwork.newInstance(1));
        assertEquals(Arrays.asList("auto:NONE", "mobile:NONE", "none:NONE", "wifi:NONE"), takeSorted(subscriber));

        // A validated Wi-Fi network reported twice notifies once; cellular notifies AUTO and MOBILE.
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(2), validated(NetworkCapabilities.TRANSPORT_WIFI));
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(2), validated(NetworkCapabilities.TRANSPORT_WIFI));
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(3), validated(NetworkCapabilities.TRANSPORT_CELLULAR));
        // Network 2 validated twice yields auto:WIFI and wifi:WIFI once; network 3 cellular adds
        // auto:MOBILE and mobile:MOBILE.
        assertEquals(Arrays.asList("auto:MOBILE", "auto:WIFI", "mobile:MOBILE", "wifi:WIFI"), takeSorted(subscriber));
        // Back on that Wi-Fi after the mobile notice, it is reported again.
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(2), validated(NetworkCapabilities.TRANSPORT_WIFI));
        assertEquals(Arrays.asList("auto:WIFI", "wifi:WIFI"), takeSorted(subscriber));

        // Once unregistered, the subscriber gets nothing, even on a loss.
        monitor.unregister(subscriber);
        callback.onLost(ShadowNetwork.newInstance(3));
        assertEquals(Collections.emptyList(), takeSorted(subscriber));
    }

    @Test
    public void subscriberMethodWithTwoParametersIsRejected() {
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        BadSubscriber bad = new BadSubscriber();
        assertThrows(RuntimeException.class, () -> monitor.register(bad));
    }
}
