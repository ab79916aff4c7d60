package naf.sdk.common.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welrivel.sdk.http.ErrorCallback;
import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.http.ResponseCallback;
import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.ui.ActicitySide;

import com.google.gson.Gson;
import com.obtarel.zdfz.GameStart;
import com.obtarel.zdfz.MainActivity;

import fusion.communal.ui.HelpDialog;
import fusion.communal.utils.various.PrefsUtils;
import fusion.mj.communal.element.FusionReceiver;

import java.util.concurrent.TimeUnit;

import naf.sdk.common.ReleasePro;
import naf.sdk.common.bean.IResponse;
import naf.sdk.common.bean.InitResult;
import naf.sdk.common.bean.ProtocolInfo;
import naf.sdk.common.components.AnnouncementActivity;
import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.NafCommonSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/**
 * The channel template's background jobs, from the game's start. Their requests go to the API
 * address the settings leave blank (a hidden string), so where a test needs the server's answer it
 * asks the stand-in itself, through the program's client, for the program's own listeners.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobsTest {
    private static final String BASE = "http://127.0.0.1:" + PlatformServer.DEFAULT_PORT + "/?";
    private MainActivity main;
    private GameStart.Listener game;
    private AbsChannelSdk sdk;

    @Before
    public void startGame() {
        main = GameStart.start();
        game = GameStart.listener();
        NafCommonSdk.getInstance().nafInit(main, game);
        GameStart.idle();
        sdk = (AbsChannelSdk) ModuleLoader.getInstance().getCommonInterface(main);
    }

    @After
    public void stopServer() {
        GameStart.stop();
    }

    /**
     * The request the program sent, to the stand-in, for the listeners the program built for it.
     */
    private <T extends IResponse> void answer(String query, ResponseCallback<T> callback, ErrorCallback error) {
        ApiClient.postAsync(sdk.getChannelName(), sdk.getChannelVersion(), BASE + query, null, callback, error);
        GameStart.idle();
    }

    @Test
    public void offeredUpdateBuildsTheDialogWhichStopsAtItsBlankColourSoInitStillSucceeds() {
        // J27: the update check follows init; its request has no host, so init succeeds at once.
        sdk.notifyInitSuc();
        GameStart.idle();
        assertTrue(game.last().startsWith("initSuc "));

        // Asked at the stand-in: no update offered, no dialog.
        UpdateApkManager none = new UpdateApkManager(sdk.getChannelName(), sdk.getChannelVersion(), new ApkUpdateListener(sdk));
        answer("spread&index", new UpdateResponseListener(none), new UpdateErrorListener(none));
        assertNull(none.dialog);

        // An update: the dialog is built from the spread, but its view (BaseLinearLayoutView) throws
        // on the blank colour, the error listener ends the update step, and nothing blocks login.
        GameStart.server().offerUpdate("0", "3", "修复已知问题");
        UpdateApkManager update = new UpdateApkManager(sdk.getChannelName(), sdk.getChannelVersion(), new ApkUpdateListener(sdk));
        answer("spread&index", new UpdateResponseListener(update), new UpdateErrorListener(update));
        assertNotNull(update.dialog);
        assertFalse(update.dialog.isShowing());
        assertFalse(sdk.isUpdateApk);
        assertEquals(3, game.lines().stream().filter(line -> line.startsWith("initSuc ")).count());
    }

    @Test
    public void downtimeAndBanNoticesStopAtTheBlankColourEachInItsOwnDialogType() {
        // J28: nothing in the tree sends 100 or 101; the handler is where these dialogs start.
        Throwable downtime = assertThrows(StringIndexOutOfBoundsException.class,
                () -> sdk.handler.handleMessage(sdk.handler.obtainMessage(100, "")));
        assertTrue(stack(downtime).contains("ConfirmDialogHelper") && !stack(downtime).contains("DismissDialogHelper"));

        new ApiNoticeCallback(sdk).showNotice(new Gson().fromJson("{\"isBan\":true}", InitResult.class));
        InitResult notice = new Gson().fromJson("{\"init_notice\":{\"title\":\"封停公告\",\"content\":\"账号已封停\"}}", InitResult.class);
        Throwable ban = assertThrows(StringIndexOutOfBoundsException.class,
                () -> sdk.handler.handleMessage(sdk.handler.obtainMessage(101, notice.getInitNotice())));
        // A ban makes the notice the one without a cancel.
        assertTrue(stack(ban).contains("DismissDialogHelper"));

        // The agreement dialog (HelpDialog; nothing in the tree opens it), with the server's agreement.
        ProtocolInfo agreement = ApiClient.parseResponse(HttpManager.getInstance().request(HttpManager.HttpMethod.POST,
                BASE + "api_url&get_before", null), ProtocolInfo.class);
        HelpDialog help = new HelpDialog(main);
        help.setAnnouncement(agreement);
        Choice choice = new Choice();
        help.setListener(choice);
        help.show();
        GameStart.png(help, "help-dialog");
        help.findViewById(id("tv_privacy")).performClick();
        Intent privacy = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(agreement.getBePrivacy(), privacy.getStringExtra("url"));
        assertEquals(2, privacy.getIntExtra("type", 0));
        // Refusing, where the server lets the player in anyway (is_login 0), counts as agreeing.
        help.findViewById(id("btn_cancle")).performClick();
        assertEquals("confirm", choice.made);
        assertFalse(help.isShowing());
        // Without an agreement set, the links open nothing.
        HelpDialog bare = new HelpDialog(main);
        bare.show();
        bare.findViewById(id("tv_privacy")).performClick();
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    private int id(String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    static class Choice implements HelpDialog.Listener {
        String made;

        @Override
        public void onConfirm(Dialog dialog) {
            made = "confirm";
        }

        @Override
        public void onCancel(Dialog dialog) {
            made = "cancel";
        }
    }

    private static String stack(Throwable error) {
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : error.getStackTrace()) {
            text.append(element.getClassName()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void slidesAfterLoginShowTheServedImageAfterTheTimeSliceAndOpenTheUserCentre() {
        // J29: 1 s after login the channel asks for the slides.
        sdk.handler.handleMessage(sdk.handler.obtainMessage(104));
        GameStart.server().slides(2, "http://127.0.0.1:18631/activity", 0);
        AnnouncementManager manager = new AnnouncementManager("u1", sdk.getChannelName(), sdk.getChannelVersion());
        answer("user&after_login", new AnnouncementResponseListener(manager), new AnnouncementErrorListener(manager));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("not before the time slice", started(AnnouncementActivity.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        AnnouncementActivity slides = GameStart.next(AnnouncementActivity.class);
        ViewPager pager = find(slides.getWindow().getDecorView(), ViewPager.class);
        assertEquals(1, pager.getAdapter().getCount());
        GameStart.png(slides, "slides");
        find(pager, ImageView.class).performClick();
        Intent centre = shadowOf(slides).getNextStartedActivity();
        assertEquals(ActicitySide.class.getName(), centre.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18631/activity", centre.getStringExtra(ActicitySide.URL_EXTRA));
    }

    private boolean started(Class<?> activity) {
        Intent intent = shadowOf(main.getApplication()).peekNextStartedActivity();
        return intent != null && activity.getName().equals(intent.getComponent().getClassName());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void restrictedPackageLogsTheGameOutWithTheServersMessage() {
        // J30 package check (2 s after login); status 2 would end the process.
        GameStart.server().restrictPackage(1, "该渠道包已停用");
        PackageInfoChecker checker = new PackageInfoChecker(sdk.subControllerlistener);
        answer("init&restrict_package", new RestrictResultCallback(checker), new SubControllerErrorListener(checker));
        assertEquals("该渠道包已停用", ShadowToast.getTextOfLatestToast());
        assertTrue(sdk.hasLimit);
        assertEquals("onLogout false", game.last());

        GameStart.server().restrictPackage(0, "");
        sdk.hasLimit = false;
        answer("init&restrict_package", new RestrictResultCallback(checker), new SubControllerErrorListener(checker));
        assertFalse(sdk.hasLimit);
    }

    @Test
    public void mediaSwitchTfMatchAndMonitorLogsReachTheirStores() {
        // J30 media report switch (at login) and TF match (2 s after init).
        GameStart.server().mediaReport(false);
        answer("ct=tf_monitor&ac=media_report", new MediaReportCallback(), new ErrorSilencer());
        assertFalse(PrefsUtils.getBoolean(main, "is_report"));

        String planId = CommonParams.getInstance().getTf_planId();
        GameStart.server().tfMatch("88", "smdms", CommonParams.getInstance().getPackageId(), "m123");
        answer("tf_match&push_data", new PlanConfigCallback(), new SilentErrorListener());
        assertEquals("88", CommonParams.getInstance().getTf_planId());
        assertEquals("m123", ApiClient.buildCommonParams("daqian", "2.3").get("tf_match"));
        CommonParams.getInstance().setTfPlanId(planId);

        // The monitor's logs go up for real (naf_url): the start's, then a pause and a resume.
        int logs = GameStart.server().monitorLogs();
        assertTrue(logs > 0);
        GameStart.controller(main).pause().resume();
        GameStart.idle();
        assertTrue(GameStart.server().monitorLogs() > logs);
    }

    @Test
    public void reconnectingRetriesAnInitThatTheMissingNetworkStopped() {
        // J31: without a network the fourth try stops; the network's return tries again.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int i = 0; i < 4; i++) {
            NafCommonSdk.getInstance().nafInit(main, game);
            GameStart.idle();
        }
        assertEquals("请检查网络后重试", ShadowToast.getTextOfLatestToast());
        int tries = game.lines().size();

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).getNetworkCallbacks().iterator().next()
                .onCapabilitiesChanged(ShadowNetwork.newInstance(7), wifi);
        GameStart.idle();
        assertEquals(tries + 1, game.lines().size());
        assertTrue(game.last().startsWith("initFailed 渠道初始化失败"));
    }

    @Test
    public void failedOrderStatusQueryStillAnswersTheChannel() {
        // The query goes to the main API address (a hidden string) and fails: the channel gets "".
        StringBuilder got = new StringBuilder("answers:");
        sdk.checkOrderStatus("o1", result -> got.append('[').append(result).append(']'));
        GameStart.idle();
        assertEquals("answers:[]", got.toString());
    }

    @Test
    public void logSwitchBroadcastOpensTheLog() {
        // J32: the system finds the exported receiver by its component and hands it the intent.
        Intent open = new Intent().setComponent(new ComponentName(main, FusionReceiver.class)).putExtra("content", "open_log");
        ResolveInfo receiver = main.getPackageManager().queryBroadcastReceivers(open, 0).get(0);
        assertTrue(receiver.activityInfo.exported);
        try {
            new FusionReceiver().onReceive(main, open);
            assertTrue(ReleasePro.SHOW_LOG);
            assertTrue(main.getSharedPreferences("bqi_user_shell", Context.MODE_PRIVATE).getBoolean("open_log", false));
            assertEquals("打开了log", ShadowToast.getTextOfLatestToast());
        } finally {
            ReleasePro.SHOW_LOG = false;
        }
    }
}
