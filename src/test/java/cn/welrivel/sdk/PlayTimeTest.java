package cn.welrivel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.welrivel.sdk.api.ApiService;
import cn.welrivel.sdk.api.ReportCallbackApi;
import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.network.ApiClient;

import com.obtarel.zdfz.GameStart;
import com.obtarel.zdfz.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import naf.sdk.common.abs.SignIn;
import naf.sdk.common.abs.innercallbacks.RealNameCallback;
import naf.sdk.common.bean.BaseResultInfo;
import naf.sdk.shell.proxy.NafCommonSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.PlatformServer;

/**
 * J11 play time and anti-addiction, J12 real name, and J30's push-order poll, after login. Their
 * requests go to the blank API address (a hidden string): the test asks the stand-in for the
 * answer and hands it to the program's own listeners.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTimeTest {
    private static final String BASE = "http://127.0.0.1:" + PlatformServer.DEFAULT_PORT + "/?";
    private MainActivity main;
    private GameStart.Listener game;
    private WelrivelChannelSdk channel;
    private PayFlowController controller;

    @Before
    public void signIn() {
        main = GameStart.start();
        game = GameStart.listener();
        channel = (WelrivelChannelSdk) SignIn.signIn(main, game);
        controller = (PayFlowController) WelrivelSdk.getInstance().sdkApi;
    }

    @After
    public void stopServer() {
        GameStart.stop();
    }

    /**
     * The play-time report's answer, as the login's first report (and the 60 s timer's) gets it.
     */
    private void reportPlayTime() {
        HttpManager.getInstance().sendRequest(HttpManager.HttpMethod.POST, BASE + "user&play_time",
                new PlayTimeCallback(controller, new ReportResultCallback(channel)), new ErrorFallbackListener(controller, null));
        GameStart.idle();
    }

    private static Dialog tapDialog(String png) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        GameStart.png(dialog, png);
        GameStart.tap(dialog, "tv_dialog_action");
        return dialog;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier("tv_dialog_content",
                "id", dialog.getContext().getPackageName()))).getText().toString();
    }

    @Test
    public void playTimeAnswerShowsTheAntiAddictionDialogThatSendsAMinorToRealName() {
        // With no time limit in the answer, no dialog.
        reportPlayTime();
        assertNull(ShadowDialog.getLatestDialog());

        // Type 0 shows the play-time text; a player not real-named is taken to the real-name page.
        GameStart.server().antiAddiction(0, 30, 0, 1, "防沉迷提示", "您今日已游戏1.5小时，请注意休息");
        reportPlayTime();
        Dialog dialog = tapDialog("anti-addiction");
        assertEquals("您今日已游戏1.5小时，请注意休息", message(dialog));
        Intent realName = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), realName.getComponent().getClassName());
        assertEquals("ask_identify", realName.getStringExtra("from_page"));
        assertEquals(2, realName.getIntExtra("type", 0));
        assertEquals(1, realName.getIntExtra("close_type", 0));
        assertFalse(channel.canStopReportPlayTime);
    }

    @Test
    public void noTimeLeftEndsTheSessionWithALogout() {
        // Time up (code 1): the reports stop; other types show the content, and with no time left
        // the dialog switches the account out.
        GameStart.server().antiAddiction(1, 0, 1, -1, "未成年人今日游戏时间已用完", "");
        reportPlayTime();
        assertTrue(channel.canStopReportPlayTime);
        assertEquals("未成年人今日游戏时间已用完", message(tapDialog("anti-addiction-time-up")));
        assertEquals("onLogout true", game.last());
    }

    @Test
    public void realNameInfoAnswersFromTheLoggedInUserWhileTheQueryStopsAtItsBlankKey() {
        List<String> answers = new ArrayList<>();
        NafCommonSdk.getInstance().onGetRealNameInfo(main, new Answers(answers));
        assertEquals("0 0", answers.get(0));

        // The real-name query's answer: its fields are read under a blank key, so the player's
        // status is not updated and the query reports failure (105).
        GameStart.server().realName(1, 20);
        Reports reports = new Reports();
        HttpManager.getInstance().sendRequest(HttpManager.HttpMethod.POST, BASE + "user&real_name",
                new RealNameQueryCallback(controller, reports), new IgnoreErrorListener(controller));
        GameStart.idle();
        assertEquals(105, (int) reports.codes.get(0));
        NafCommonSdk.getInstance().onGetRealNameInfo(main, new Answers(answers));
        assertEquals("0 0", answers.get(1));

        // A user whose login says real-named and adult answers 1 with the age.
        ApiService.getInstance(main).saveLoginInfo(0, "{\"user_id\":\"u2\",\"real_name_status\":1,\"age\":20}");
        NafCommonSdk.getInstance().onGetRealNameInfo(main, new Answers(answers));
        assertEquals("1 20", answers.get(2));
    }

    @Test
    public void pushedOrderIsCollectedThenReportedPaidTwentySecondsLater() {
        // The 60 s push poll stops at the blank address; its answer is the server's push order.
        GameStart.server().pushOrder("P1001", "12", 600);
        String reply = HttpManager.getInstance().request(HttpManager.HttpMethod.POST, BASE + "ct=order&ac=get_push_order", null);
        int logs = GameStart.server().monitorLogs();
        new PushResultListener(new PushCheckTask(channel)).onResult(ApiClient.parseResponse(reply, BaseResultInfo.class).getData().getContent());
        GameStart.idle();
        int collected = GameStart.server().monitorLogs();
        assertTrue("the order goes to the monitor, whose log is uploaded", collected > logs);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        GameStart.idle();
        assertTrue("then its payment", GameStart.server().monitorLogs() > collected);
    }

    @Test
    public void timePausedInTheBackgroundIsNotPlayTime() throws Exception {
        channel.userId = "u1"; // as the channel's own login answer sets it
        GameStart.controller(main).pause().resume().pause();
        Field last = WelrivelChannelSdk.class.getDeclaredField("lastAddReportTimestamp");
        last.setAccessible(true);
        last.set(channel, (long) last.get(channel) - 600000L); // paused ten minutes ago
        long played = channel.playTimestamp;
        GameStart.controller(main).resume();
        assertTrue(channel.playTimestamp - played < 60000L);
    }

    static class Answers implements RealNameCallback {
        final List<String> answers;

        Answers(List<String> answers) {
            this.answers = answers;
        }

        @Override
        public void onGetRealNameResult(int realNameStatus, int age) {
            answers.add(realNameStatus + " " + age);
        }
    }

    static class Reports implements ReportCallbackApi {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void onReportResult(int requestCode, Object data) {
            codes.add(requestCode);
        }
    }
}
