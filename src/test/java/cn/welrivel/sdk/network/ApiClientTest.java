/*
 * Runs ApiClient's blocking postJson and its asynchronous postAsyncWithContext against a local
 * PlatformServer, which is started before each test and stopped after it. Each URL is built by
 * UrlConfig.buildQueryUrl from CommonParams' base address, the "api_url" key and an action name.
 * Each reply must come back decrypted and mapped onto its bean (PageConfig or ProtocolInfo), and
 * the asynchronous reply must reach its callback on the main thread.
 */
package cn.welrivel.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.welrivel.sdk.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import naf.sdk.common.abs.CommonParams;
import naf.sdk.common.bean.PageConfig;
import naf.sdk.common.bean.ProtocolInfo;
import naf.sdk.shell.proxy.NafCommonSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/**
 * ApiClient against the platform-server stand-in, reached through the manifest's naf_url.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private PlatformServer server;

    /**
     * Each test gets its own server, and stopServer shuts it down, so no test sees another's
     * server.
     */
    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void settingsComeBackDecryptedIntoPageConfig() {
        Context context = NafCommonSdk.getInstance().getContext();
        String url = UrlConfig.getInstance().buildQueryUrl(CommonParams.getInstance().getUrl(), "api_url", "get_setting");

        // postJson blocks until the reply arrives, then returns it already parsed into PageConfig,
        // built from the base parameters for the context, name and version given.
        PageConfig config = ApiClient.postJson(url, ApiClient.buildBaseParams(context, "welrivel", "1.0"), PageConfig.class);

        assertEquals(0, config.getCode());
        // These fields arrive as plain addresses, so decryption happened before the parsing.
        assertEquals("http://127.0.0.1:18631/user", config.getUser());
        assertEquals("http://127.0.0.1:18631/", config.getRha());
    }

    @Test
    public void protocolInfoComesBackDecryptedOnTheMainThread() throws Exception {
        String url = UrlConfig.getInstance().buildQueryUrl(CommonParams.getInstance().getUrl(), "api_url", "get_before");
        final List<Object> answers = new ArrayList<>();

        // No extra parameters; the callback keeps the info only if it runs on the main looper,
        // else a marker string.
        ApiClient.postAsyncWithContext("welrivel", "1.0", url, null, new ResponseCallback<ProtocolInfo>() {
            @Override
            public void onResponse(ProtocolInfo info) {
                answers.add(Looper.myLooper() == Looper.getMainLooper() ? info : "not on the main thread");
            }
        }, error -> answers.add(error));
        // The same five-second poll, draining the main looper so the posted answer can arrive.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If the error callback or the marker string answered instead, this cast throws and the
        // test fails.
        ProtocolInfo info = (ProtocolInfo) answers.get(0);
        assertEquals(0, info.getCode());
        assertEquals(1, info.getIsOpen());
        assertEquals("http://127.0.0.1:18631/be_protocol", info.getBeProtocol());
    }
}
