package cn.welrivel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtarel.zdfz.Behind;
import com.obtarel.zdfz.GameStart;
import com.obtarel.zdfz.MainActivity;

import cn.welrivel.sdk.api.PayCallbackApi;
import cn.welrivel.sdk.bean.OrderInfo;
import cn.welrivel.sdk.dialog.ConfirmDialog;
import cn.welrivel.sdk.network.UrlConfig;
import cn.welrivel.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import naf.sdk.common.abs.CommonParams;
import naf.sdk.shell.proxy.NafCommonSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * J24: the channel's charge page. The channel's requests go to the main API address, a hidden
 * string; behind each the same request goes to the server stand-in for the same listener (Behind).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargePageTest {
    private final List<String> results = new ArrayList<>();

    @After
    public void tearDown() {
        GameStart.stop();
    }

    @Test
    public void chargePageOffersAlipayAndAsksTheOrderStatusFiveSecondsAfterItCloses() {
        MainActivity game = GameStart.start();
        NafCommonSdk.getInstance().nafInit(game, GameStart.listener());
        GameStart.idle();
        OrderInfo order = new OrderInfo();
        order.setCpOrderId("cp1");
        order.setCallbackInfo("NAF1");
        order.setPayUrl(CommonParams.getInstance().getUrl() + "zf");
        order.setCheckUrl(UrlConfig.getInstance().buildUrlWithParams(3, "order", "check_h5"));
        PayCallbackApi payCallback = new PayCallbackApi() {
            @Override
            public void onPayResult(int code, String message) {
                results.add(code + " " + message);
            }
        };

        // The channel's pay API, as payChannel calls it: the charge check fails for want of a host;
        // behind it the stand-in's check has no gate, so the charge page opens.
        WelrivelSdk.getInstance().requestPay(game, order, payCallback);
        GameStart.idle();
        assertTrue(results.remove(0).startsWith("1 no protocol: ?order&charge_check&"));
        PayFlowController controller = (PayFlowController) WelrivelSdk.getInstance().sdkApi;
        Behind.channel("order&charge_check", PayOrderCallback.class.getName(), controller, game, order, payCallback);
        ChargeActivity page = GameStart.next(ChargeActivity.class);
        GameStart.png(page, "charge-page");

        // The cashier's page links to Alipay, which this device lacks.
        shadowOf(page.getApplication()).checkActivities(true);
        WebView web = (WebView) ((ViewGroup) page.findViewById(ResourceUtils.getViewId(page, "fl_container"))).getChildAt(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067");
        GameStart.idle();
        ConfirmDialog prompt = (ConfirmDialog) ShadowDialog.getLatestDialog();
        GameStart.png(prompt, "charge-alipay-prompt");
        assertEquals("未检测到支付宝客户端，请安装后再支付",
                ((TextView) prompt.findViewById(ResourceUtils.getViewId(page, "tv_dialog_content"))).getText().toString());
        prompt.findViewById(ResourceUtils.getViewId(page, "tv_dialog_cancel")).performClick();

        // Closed, the page asks the order's status 5 s later (no host again, only logged); behind it
        // the stand-in answers: not paid.
        page.findViewById(ResourceUtils.getViewId(page, "iv_close")).performClick();
        GameStart.controller(page).pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        GameStart.idle();
        Behind.fusion("order&check_h5", PayStatusCallback.class.getName(), new QueryOrderRunnable(page, "NAF1", "cp1"));
        assertEquals("[1 {\"orderId\":\"cp1\",\"amount\":0,\"equal_date\":\"\",\"money\":0,\"ext\":\"支付失败\"}]",
                results.toString());
    }
}
