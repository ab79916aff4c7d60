package com.obtarel.zdfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import cn.welrivel.sdk.ui.ActicitySide;

import com.collect.monitor.sdk.MonitorManage;

import java.time.Duration;

import naf.sdk.common.abs.SignIn;
import naf.sdk.common.components.NafChaActivity;
import naf.sdk.shell.proxy.NafCommonSdk;
import naf.sdk.shell.proxy.NafPayParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Issue 8: role data, pay and exit, as the game's scripts call them (MainActivity.SubmitEvent,
 * Pay, the back key).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {
    public static final String ROLE = "{\"DataType\":3,\"ServerId\":7,\"ServerName\":\"七区\",\"RoleId\":\"r1\","
            + "\"RoleName\":\"小明\",\"RoleLevel\":35,\"Vip\":2}";
    public static final String NOTIFY = "http://cp.example/notify";

    @After
    public void tearDown() {
        GameStart.stop();
    }

    public static String pay(String orderId, String callbackUrl, String roleId) {
        return "{\"OrderID\":\"" + orderId + "\",\"CallBackUrl\":\"" + callbackUrl + "\",\"Time\":\"1700000000\","
                + "\"TotalPrice\":600,\"ProductId\":\"p60\",\"ProductName\":\"60元宝\",\"ServerId\":\"7\","
                + "\"ServerName\":\"七区\",\"RoleId\":\"" + roleId + "\",\"RoleName\":\"小明\"}";
    }

    // J7: entering the game with a role: the monitor collects it, and the float ball shows and opens
    // the user centre with the role on its address. (The role reports go to the main API address,
    // a hidden string, and stop there.)
    @Test
    public void roleDataGoesToTheMonitorAndTheFloatBallsUserCentre() throws Exception {
        MainActivity game = GameStart.start();
        SignIn.signIn(game, GameStart.listener());
        StartTest.MonitorRecorder monitor = new StartTest.MonitorRecorder();
        MonitorManage.getInstance().addMonitorListener(monitor);
        monitor.events.clear();

        game.SubmitEvent(ROLE);
        GameStart.idle();
        assertEquals("[level]", monitor.events.toString());
        GameStart.png(game, "role-float-ball");
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        String centre = shadowOf(game).getNextStartedActivity().getStringExtra(ActicitySide.URL_EXTRA);
        assertTrue(centre, centre.startsWith("http://127.0.0.1:18631/user?")
                && centre.contains("role_id=r1") && centre.contains("server_id=7") && centre.contains("role_level=35"));
    }

    // J8: past the gates the template makes the order at the stand-in (pay/make_order). An order for
    // the H5 cashier opens NafChaActivity (its page stops at a blank colour: CashierCheckTest goes on
    // from there); any other goes to the channel's pay, whose charge check stops at the main API
    // address and fails the payment.
    @Test
    public void payMakesTheOrderThenOpensTheH5CashierOrTheChannelsPay() throws Exception {
        MainActivity game = GameStart.start();
        GameStart.Listener listener = GameStart.listener();
        SignIn.signIn(game, listener);
        game.SubmitEvent(ROLE);

        GameStart.server().cashier(true);
        game.Pay(pay("cp1", NOTIFY, "r1"));
        GameStart.idle();
        Intent cashier = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(GameStart.server().lastOrder(), cashier.getStringExtra("naf_orderId"));
        assertEquals("cp1", cashier.getStringExtra("cp_orderId"));
        assertEquals(NafChaActivity.class.getName(), cashier.getComponent().getClassName());

        GameStart.server().cashier(false);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        game.Pay(pay("cp2", NOTIFY, "r1"));
        GameStart.idle();
        assertEquals("onPayFail {\"orderId\":\"cp2\",\"ext\":\"\"}", listener.last());
    }

    // The delegate's gates: role data first, the same role and server, an order id, a callback URL.
    @Test
    public void payIsRefusedWithoutRoleDataForAnotherRoleWithoutOrderIdOrCallbackUrl() throws Exception {
        MainActivity game = GameStart.start();
        GameStart.Listener listener = GameStart.listener();
        NafCommonSdk.getInstance().nafInit(game, listener);
        GameStart.idle();

        game.Pay(pay("cp1", NOTIFY, "r1"));
        assertEquals("onPayFail 没有游戏数据上报，无法拉起支付", listener.last());
        game.SubmitEvent(ROLE);
        game.Pay(pay("cp1", NOTIFY, "r2"));
        assertEquals("onPayFail 角色ID、名字、区服、区id与上传角色信息不一致，无法拉起支付", listener.last());
        game.Pay(pay("", NOTIFY, "r1"));
        assertEquals("onPayFail 没有设置支付订单ID", listener.last());
        game.Pay(pay("cp1", "", "r1"));
        assertEquals("onPayFail 没有设置支付回调", listener.last());
    }

    // Pay params with only the total, as the game's Pay sends them, pass verify: unit price and
    // count take their defaults.
    @Test
    public void payParamsWithOnlyTheTotalVerify() {
        NafPayParams params = new NafPayParams();
        params.setTotalPrice(600);
        params.setCallBackUrl(NOTIFY);
        params.setOrderId("cp1");
        params.setProductName("元宝");
        params.setRoleId("r1");
        params.setRoleName("小明");
        params.setServerName("七区");
        assertTrue(params.verify());
    }

    // J9: the back key asks the channel's exit dialog; confirming tells the game onExit, then ends
    // the process (GameStart catches its System.exit).
    @Test
    public void backKeyExitDialogConfirmedTellsTheGameThenEndsTheProcess() {
        MainActivity game = GameStart.start();
        GameStart.Listener listener = GameStart.listener();
        SignIn.signIn(game, listener);

        game.onBackPressed();
        GameStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GameStart.png(dialog, "exit-dialog");
        assertEquals("System.exit(0)", GameStart.exitOf(() -> dialog.findViewById(
                game.getResources().getIdentifier("tv_dialog_action", "id", game.getPackageName())).performClick()));
        assertEquals("onExit", listener.last());
    }
}
