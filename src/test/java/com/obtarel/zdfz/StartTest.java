package com.obtarel.zdfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.welrivel.sdk.WelrivelSdk;

import com.collect.monitor.sdk.MonitorManage;

import fusion.communal.utils.various.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import naf.sdk.channel.WelrivelChannel;
import naf.sdk.common.components.AnnouncementActivity;
import naf.sdk.common.components.NafWelcomeActivity;
import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.NafCommonSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 6: the app started the way Android starts it (GameStart), and the jobs J1-J3, J13-J16 run
 * from there, as the game's scripts call them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @After
    public void tearDown() {
        GameStart.stop();
    }

    private static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private static SharedPreferences agreement(Context context) {
        return context.getSharedPreferences("fusion_config_" + AppInfo.getInstance().getVersionCode(), Context.MODE_PRIVATE);
    }

    // J1: MainApplication hands the start to the delegate, which loads naf_userimp's channel and
    // gives it the Application through the lifecycle proxy; the channel reads naf_channel_id there.
    @Test
    public void appStartLoadsTheChannelAndRunsItsApplicationHooks() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof MainApplication);
        assertSame(app, NafCommonSdk.getInstance().getContext());
        assertTrue(ModuleLoader.getInstance().getCommonInterface(app) instanceof WelrivelChannel);
        assertSame(app, WelrivelSdk.getInstance().getApplication());
        assertEquals(1, NafCommonSdk.getInstance().getChannelId());
    }

    // J2: the splash, the agreement text from ?api_url&get_before, the pages, agree, the game.
    @Test
    public void launcherShowsTheAgreementAndAgreeingOpensTheGame() {
        NafWelcomeActivity welcome = GameStart.launch();
        assertEquals(View.VISIBLE, view(welcome, "ll_content").getVisibility());
        assertEquals("用户协议和隐私政策", ((TextView) view(welcome, "tv_title")).getText().toString());
        GameStart.png(welcome, "welcome");

        view(welcome, "tv_privacy").performClick();
        AnnouncementActivity page = GameStart.next(AnnouncementActivity.class);
        assertEquals("http://127.0.0.1:18631/be_privacy", page.getIntent().getStringExtra("url"));
        assertEquals(2, page.getIntent().getIntExtra("type", 0));
        GameStart.png(page, "agreement-page");

        MainActivity game = GameStart.enter(welcome);
        assertTrue(agreement(game).getBoolean("agreen_protocol", false));
        assertTrue(welcome.isFinishing());
        GameStart.png(game, "game");
    }

    @Test
    public void storedAgreementGoesStraightToTheGame() {
        agreement(RuntimeEnvironment.getApplication()).edit().putBoolean("agreen_protocol", true).commit();

        NafWelcomeActivity welcome = GameStart.launch();

        assertEquals(View.INVISIBLE, view(welcome, "ll_content").getVisibility());
        assertTrue(GameStart.enter(welcome).getWindow().getDecorView().isShown());
    }

    // A launcher recreated after goLauncher ran (agreement stored, no splash image) opens the game
    // once.
    @Test
    public void recreatedLauncherOpensTheGameOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        agreement(app).edit().putBoolean("agreen_protocol", true).commit();
        meta.putBoolean("naf_splash_pic", false);
        try {
            GameStart.freshProcess();
            ActivityController<NafWelcomeActivity> launcher = Robolectric.buildActivity(NafWelcomeActivity.class).setup();
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the first instance's launch
            }
            launcher.recreate();
            GameStart.idle();
            int started = 0;
            while (shadowOf(app).getNextStartedActivity() != null) {
                started++;
            }
            assertEquals(1, started);
        } finally {
            meta.putBoolean("naf_splash_pic", true);
        }
    }

    // The server's is_login 0: refusing lets the player in and stores nothing, so the panel
    // comes again on the next launch.
    @Test
    public void refusingEntersWithoutStoringTheAgreement() {
        NafWelcomeActivity welcome = GameStart.launch();
        assertEquals(View.VISIBLE, view(welcome, "ll_content").getVisibility());

        view(welcome, "btn_cancle").performClick();
        GameStart.enter(welcome);

        assertFalse(agreement(welcome).contains("agreen_protocol"));
    }

    // A naf_userimp naming no class: the app still starts, and init answers initFailed.
    @Test
    public void missingChannelModuleStartsTheAppAndFailsInit() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        String channel = meta.getString("naf_userimp");
        meta.putString("naf_userimp", "naf.sdk.channel.MissingChannel");
        try {
            GameStart.freshProcess();

            GameStart.Listener listener = GameStart.listener();
            NafCommonSdk.getInstance().nafInit(Robolectric.buildActivity(Activity.class).get(), listener);
            assertEquals("initFailed 拉起 渠道sdk失败", listener.last());
        } finally {
            meta.putString("naf_userimp", channel);
            GameStart.freshProcess(); // the next test's app finds the manifest's channel again
        }
    }

    // J3: MainActivity's lifecycle reaches the channel: the monitor's resume and pause, and the
    // teardown that clears the stored uid.
    @Test
    public void gameScreenLifecycleReachesTheChannel() {
        MonitorRecorder monitor = new MonitorRecorder();
        MonitorManage.getInstance().addMonitorListener(monitor);
        MainActivity game = GameStart.start();
        assertTrue(monitor.events.contains("resume"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
        prefs.edit().putString("welrivel_uid", "10001").commit();
        monitor.events.clear();

        GameStart.controller(game).pause().stop().destroy();

        assertEquals("[pause]", monitor.events.toString());
        assertEquals("", prefs.getString("welrivel_uid", null));
    }

    // J13: the channel getters from naf_channel_id / naf_channel_name, the channel version and
    // CommonParams' naf_package_id; utma needs an Activity.
    @Test
    public void channelInfoGetters() {
        MainActivity game = GameStart.start();
        NafCommonSdk sdk = NafCommonSdk.getInstance();

        assertEquals(1, sdk.getChannelId());
        assertEquals("daqian", sdk.getChannelName());
        assertEquals("2.3", sdk.getChannelVersion());
        assertEquals("2001", sdk.getPackageId());
        assertFalse(sdk.getUtma(game).isEmpty());
        assertThrows(Exception.class, () -> sdk.getUtma(game.getApplication()));
    }

    // A manifest with no meta-data at all: the getters answer from the channel module.
    @Test
    public void channelGettersWithoutMetaDataAnswerFromTheModule() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        Bundle meta = info.metaData;
        info.metaData = null;
        try {
            assertEquals(1, NafCommonSdk.getInstance().getChannelId());
            assertEquals("daqian", NafCommonSdk.getInstance().getChannelName());
        } finally {
            info.metaData = meta;
        }
    }

    // J14: a valid ad type answers onSuccess; a rewarded ad (type 3) needs its reward URL.
    @Test
    public void adAnswersThroughItsCallback() {
        MainActivity game = GameStart.start();
        AdRecorder ad = new AdRecorder();

        NafCommonSdk.getInstance().FusionShowAd(game, NafCommonSdk.TYPE_AD_REWARDED, "http://127.0.0.1:18631/reward", ad);

        assertEquals("[onSuccess 播放成功]", ad.answers.toString());
    }

    @Test
    public void adOutOfRangeOrRewardWithoutUrlGetsNoAnswer() {
        MainActivity game = GameStart.start();
        AdRecorder ad = new AdRecorder();

        NafCommonSdk.getInstance().FusionShowAd(game, 6, "slot", ad);
        NafCommonSdk.getInstance().FusionShowAd(game, NafCommonSdk.TYPE_AD_REWARDED, "", ad);

        assertTrue(ad.answers.isEmpty());
    }

    // J15: optcApi toasts on the channel's activity, which nafInit set.
    @Test
    public void optcApiToastsAfterInit() {
        MainActivity game = GameStart.start();
        NafCommonSdk.getInstance().nafInit(game, GameStart.listener());
        GameStart.idle();

        NafCommonSdk.getInstance().optcApi("com.obtarel.zdfz", "1");

        assertEquals("成功调用optcApi接口type:com.obtarel.zdfz", ShadowToast.getTextOfLatestToast());
    }

    // J16: MainActivity's utility calls as the scripts make them. ExitGame ends the process: the
    // System.exit it asks for is caught (GameStart.exitOf) so the test run goes on.
    @Test
    public void utilityCalls() throws Exception {
        MainActivity game = GameStart.start();
        WifiManager wifi = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = Shadow.newInstanceOf(WifiInfo.class);
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);

        assertEquals(4, game.GetWIFISignalStrength());
        assertFalse(game.IsEmulator());
        assertSame(PhoneInfo.instance(), game.GetPhoneInfo());
        assertEquals("", game.GetGoogleAdID());
        game.AndroidLog("LogError", "脚本错误");
        assertEquals(Log.ERROR, lastUnityLog().type);
        assertEquals("脚本错误", lastUnityLog().msg);
        game.SetBuglyInfo("{\"appVer\":\"1.0.3\",\"channelId\":\"1\"}");
        assertEquals("SetBuglyInfo----appVer:1.0.3 channel1", lastUnityLog().msg);
        assertThrows(RuntimeException.class, () -> game.TestCrash(1));

        assertEquals("System.exit(0)", GameStart.exitOf(game::ExitGame));
        assertTrue(game.isFinishing());
    }

    private static ShadowLog.LogItem lastUnityLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.get(logs.size() - 1);
    }

    static class MonitorRecorder implements MonitorManage.uploadMonitorLogListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void uploadData(Map<String, String> data) {
            events.add(data.get("event"));
        }
    }

    static class AdRecorder implements NafCommonSdk.AdCallback {
        final List<String> answers = new ArrayList<>();

        @Override
        public void onSuccess(String msg) {
            answers.add("onSuccess " + msg);
        }

        @Override
        public void onFailure(String msg) {
            answers.add("onFailure " + msg);
        }
    }
}
