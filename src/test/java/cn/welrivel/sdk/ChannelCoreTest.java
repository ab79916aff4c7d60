/*
 * Checks how the channel reacts to server replies by handing encrypted reply envelopes straight to
 * its response handlers, with no network involved. Each test's callbacks append "code message"
 * strings to results, and the test compares that whole list. The handlers write to static fields
 * of WelrivelService, so tearDown clears those fields and the path rewriter after every test to
 * keep one test's state out of the next. The phone-binding tests start an order flow on a
 * Robolectric activity, read the started intents in order, and then play the bind page's answer
 * through the stored callback.
 */
package cn.welrivel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cn.welrivel.sdk.api.InitCallbackApi;
import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.bean.OrderInfo;
import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.ui.BindPhoneActivity;

import fusion.communal.utils.encode.EncryptUtil;
import fusion.communal.utils.encode.MD5Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The channel's init reply and pay gates, fed the server's replies as its callbacks get them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelCoreTest {
    /**
     * Filled in call order by the callbacks from initTask and payCallback, so "[]" means no
     * callback ran.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Gives the SDK singleton an application before any handler runs.
        WelrivelSdk.getInstance().application = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // These statics persist between tests because they live on the class. The chained
        // assignment sets all three to null.
        WelrivelService.initResult = WelrivelService.initConfig = WelrivelService.config = null;
        WelrivelService.sdkConfig = WelrivelService.loginConfig = null;
        WelrivelService.bindPhoneCallback = null;
        PageRouter.getInstance().setPathRewriter(null);
    }

    @Test
    public void initReplyIsTheConfigUnderEveryName() {
        InitResponseListener listener = new InitResponseListener(initTask());

        // quick_register_switch is read back through both getFastRegisterMode and
        // getQuickRegisterSwitch, because every config field ends up holding the same parsed
        // object.
        listener.onResponse(reply("{\"quick_register_switch\":1,\"privacy_policy_url\":\"http://p\","
                + "\"float_status\":\"0\",\"login_config\":{\"token\":\"t1\"}}"));

        assertEquals("[0 初始化成功]", results.toString());
        // assertSame proves that one object sits under each config name, rather than separate
        // copies.
        assertSame(WelrivelService.initResult, WelrivelService.loginConfig);
        assertSame(WelrivelService.initResult, WelrivelService.config);
        assertEquals(1, WelrivelService.loginConfig.getFastRegisterMode());
        assertEquals(1, WelrivelService.config.getQuickRegisterSwitch());
        assertEquals("http://p", WelrivelService.loginConfig.getPrivacyUrl());
        assertEquals("0", WelrivelService.initConfig.getFloatStatus());
        assertEquals("t1", WelrivelService.loginConfig.getLoginConfig().getToken());
    }

    @Test
    public void unreadableInitReplyFailsTheInit() {
        new InitResponseListener(initTask()).onResponse("<html>502</html>");
        // Runs the queued main-looper work, so the failure callback and toast posted there have
        // happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(WelrivelService.initResult);
        assertFalse(WelrivelService.initialized);
        assertEquals("[1 初始化失败]", results.toString());
        assertEquals("网络异常, 初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionalPhoneBindingLeftUndoneGoesOnToTheChargePage() {
        // chargeCheck(2) makes binding optional. The first started activity must still be the bind
        // page.
        new PayFlowController().handleOrderResponse(activity, order(), payCallback(), chargeCheck(2));
        assertEquals(BindPhoneActivity.class.getName(), nextActivity());

        // Answers the bind page with code 1, which this test treats as binding left undone. With
        // optional binding the flow moves on to charging, drops the stored callback and reports
        // nothing yet.
        WelrivelService.bindPhoneCallback.onResult(1);

        assertEquals(ChargeActivity.class.getName(), nextActivity());
        assertNull(WelrivelService.bindPhoneCallback);
        assertEquals("[]", results.toString());
    }

    @Test
    public void requiredPhoneBindingLeftUndoneFailsThePayment() {
        new PayFlowController().handleOrderResponse(activity, order(), payCallback(), chargeCheck(1));
        nextActivity();

        WelrivelService.bindPhoneCallback.onResult(1);

        // With required binding (mode 1), no charge page starts and the pay callback gets code 1
        // instead.
        assertNull(nextActivity());
        assertEquals("[1 未绑定手机，支付失败]", results.toString());
    }

    private InitRunnable initTask() {
        // Every init result lands in results as "code message", for example "0 初始化成功".
        return new InitRunnable(activity, "1", "2", "3", new InitCallbackApi() {
            @Override
            public void onInitResult(int code, String msg) {
                results.add(code + " " + msg);
            }
        }, true);
    }

    private PayCallbackApi payCallback() {
        return new PayCallbackApi() {
            @Override
            public void onPayResult(int code, String msg) {
                results.add(code + " " + msg);
            }
        };
    }

    private static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setCpOrderId("cp1");
        order.setPayUrl("http://127.0.0.1/pay");
        return order;
    }

    /**
     * The charge check's reply: a phone binding in the given mode, asked every time (type 1), no
     * other gate.
     */
    private static String chargeCheck(int bindMode) {
        // bindMode is inserted unquoted, so the reply carries it as a JSON number.
        return reply("{\"charge_limit_cfg\":{\"mode\":0,\"bind_phone_mode\":{\"mode\":" + bindMode + ",\"type\":1}},"
                + "\"charge_real_name_cfg\":0,\"charge_nonage_cfg\":{\"type\":0},\"is_test\":0}");
    }

    /**
     * The server's envelope: data encrypted under the key ApiClient derives from ts.
     */
    private static String reply(String data) {
        // The same ts both seeds the key here and travels beside d, so the receiving side can
        // derive the key again.
        String ts = "1700000000";
        // The key is the first 16 characters of the MD5 text of ts.
        String d = EncryptUtil.encrypt(data, MD5Provider.md5string(ts).substring(0, 16));
        return "{\"code\":0,\"msg\":\"成功\",\"data\":{\"d\":\"" + d + "\",\"ts\":\"" + ts + "\"}}";
    }

    private String nextActivity() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started. Each call consumes one started intent, so
        // successive calls read the starts in order.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
