package com.obtarel.zdfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welrivel.sdk.LoginActivity;
import cn.welrivel.sdk.WebviewPageActivity;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.cache.UserListCallback;
import cn.welrivel.sdk.cache.UserStoreManager;
import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.session.SessionStore;
import cn.welrivel.sdk.util.AccountUtil;
import cn.welrivel.sdk.util.ResourceUtils;

import fusion.communal.ui.PermissionDialog;
import fusion.communal.utils.various.PermissionHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import naf.sdk.common.abs.AbsChannelSdk;
import naf.sdk.common.abs.CommonParams;
import naf.sdk.common.components.AnnouncementActivity;
import naf.sdk.common.components.RequestPermissionsHelpActivity;
import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.NafCommonSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Issue 7: init, login and logout as the game's scripts call them, and the channel's account
 * pages. The channel's requests and the fusion layer's server init and login check go to the main
 * API address, a hidden string, and stop there; behind each the same request goes to the server
 * stand-in for the program's own listener (Behind).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    MainActivity game;
    GameStart.Listener scripts;
    AbsChannelSdk channel;

    @Before
    public void freshProcess() throws ReflectiveOperationException {
        // What a new process starts without and the tests' shared JVM keeps: the pages' tap guard
        // (AccountUtil) and the account stores' database and USER.DAT, of an earlier test's files.
        set(AccountUtil.class, null, "lastClickTime", -1000L);
        set(SessionStore.class, null, "instance", null);
        set(UserStoreManager.class, UserStoreManager.getInstance(), "primaryStore", null);
        set(UserStoreManager.class, UserStoreManager.getInstance(), "fileStore", Behind.make("cn.welrivel.sdk.cache.DatUserStore"));
    }

    @After
    public void tearDown() {
        GameStart.stop();
    }

    // J4: nafInit: settings, the channel's init (stops at the main API address), then behind it
    // the server init (stops there too) and behind that the init notice page, then initSuc.
    @Test
    public void initRunsTheChannelInitTheServerInitAndItsNoticeThenSucceeds() {
        startGame();
        assertTrue(scripts.last(), scripts.last().startsWith("initFailed 渠道初始化失败:初始化失败no protocol: ?sdk&init&"));
        channelInit();
        assertTrue(WelrivelService.initialized);
        assertEquals("initFailed no protocol: ?init&", scripts.last());

        GameStart.server().initNotice("开服公告");
        serverInit();
        AnnouncementActivity notice = GameStart.next(AnnouncementActivity.class);
        GameStart.png(notice, "login-init-notice");
        // The notice page answers a file input when the chooser comes back, and loads a link
        // tapped on an element with no target.
        WebView web = (WebView) ((ViewGroup) view(notice, "fl_container")).getChildAt(0);
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        shadowOf(notice).receiveResult(shadowOf(notice).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/file/1")));
        assertEquals("content://media/external/file/1", answers.get(0)[0].toString());
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, null));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
        notice.findViewById(ResourceUtils.getViewId(notice, "btn_back")).performClick();
        GameStart.controller(notice).pause().stop().destroy();
        GameStart.idle();
        assertTrue(scripts.last(), scripts.last().startsWith("initSuc "));

        // The SDK's own broadcast runs the channel's init again.
        game.sendBroadcast(new Intent("cn.game.sdk.init").setPackage(game.getPackageName()));
        GameStart.idle();
        assertTrue(scripts.last(), scripts.last().startsWith("initFailed 渠道初始化失败:初始化失败no protocol: ?sdk&init&"));
    }

    // J5: nafLogin opens the account login page; a wrong password is refused; the right one logs
    // in, the page closes, and the server's login check gives the game its login JSON.
    @Test
    public void accountLoginRefusesAWrongPasswordThenTheServerCheckLogsTheGameIn() {
        initGame();
        register("xiaoming", "pw123456");
        LoginActivity login = openLogin();
        GameStart.png(login, "login-account");

        type(login, "dx_login_account_username", "xiaoming");
        type(login, "dx_login_account_password", "wrong");
        ((CheckBox) view(login, "cb_acceptAgreement")).setChecked(true);
        tap(login, "dx_login_account_login");
        // The first login of the day asks for storage; denied, it logs in anyway.
        answerPermission(login, PackageManager.PERMISSION_DENIED);
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        accountLoginReply(login, "xiaoming", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        type(login, "dx_login_account_password", "pw123456");
        tap(login, "dx_login_account_login");
        accountLoginReply(login, "xiaoming", "pw123456");
        assertTrue(login.isFinishing());
        // The server check stops at the main API address; behind it the stand-in verifies the user.
        assertEquals("onLoginFailed code:-1 message:网络正在开小差，请稍后再试", scripts.last());
        serverLogin();
        assertTrue(scripts.last(), scripts.last().startsWith("onLoginSuc {") && scripts.last().contains("\"userId\":\"10001\"")
                && scripts.last().contains("\"channelName\":\"daqian\""));
    }

    // J6: nafLogout and the switch-account broadcast (user centre, anti-addiction dialog).
    @Test
    public void logoutAndTheSwitchAccountBroadcastTellTheGame() {
        initGame();
        signIn("xiaoming", "pw123456");
        NafCommonSdk.getInstance().nafLogout(game, false);
        GameStart.idle();
        assertEquals("onLogout false", scripts.last());
        game.sendBroadcast(new Intent("cn.game.change.user").setPackage(game.getPackageName()));
        GameStart.idle();
        assertEquals("onLogout true", scripts.last());
    }

    // J17, J22: the account logged in is kept in the stores: the next login page offers it with
    // its password, its dropdown lists it, and the row's delete takes it out of the stores.
    @Test
    public void theLoginPageOffersTheSavedAccountAndItsDropdownDeletesIt() {
        initGame();
        signIn("xiaoming", "pw123456");
        NafCommonSdk.getInstance().nafLogout(game, false);
        LoginActivity login = openLogin();
        assertEquals("xiaoming", text(login, "dx_login_account_username"));
        assertEquals("pw123456", text(login, "dx_login_account_password"));
        // Ten taps on the logo within two seconds show the float ball, once storage is granted.
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int children = decor.getChildCount();
        for (int i = 0; i < 10; i++) {
            view(login, "img_logo").performClick();
        }
        answerPermission(login, PackageManager.PERMISSION_GRANTED);
        assertEquals(children + 1, decor.getChildCount());

        tap(login, "dx_login_account_select");
        PopupWindow dropdown = (PopupWindow) Behind.field(top(login), "accountPopup");
        GameStart.png(dropdown.getContentView().getRootView(), "login-saved-accounts");
        ListView rows = (ListView) view(dropdown.getContentView(), "dx_login_select_list_view");
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("xiaoming (上一次登录)", ((TextView) view(row, "tv_login_select_account_username")).getText().toString());
        view(row, "tv_login_select_account_clear").performClick();
        GameStart.idle();
        assertEquals(0, rows.getAdapter().getCount());
        List<String> loaded = new ArrayList<>();
        UserStoreManager.getInstance().loadUsers(new UserListCallback() {
            @Override
            public void onLoaded(List<SavedAccount> list) {
                loaded.add("loaded " + list.size());
            }

            @Override
            public void onError(String msg) {
                loaded.add(msg);
            }
        });
        GameStart.idle();
        assertEquals("[加载不到数据]", loaded.toString());
    }

    // The harmless mistakes the account page checks before it sends anything.
    @Test
    public void theLoginPageRefusesAnEmptyAccountOrPasswordAndAnUntickedAgreement() {
        initGame();
        LoginActivity login = openLogin();
        tap(login, "dx_login_account_login");
        assertEquals("请阅读并勾选界面底部协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(login, "cb_acceptAgreement")).setChecked(true);
        tap(login, "dx_login_account_login");
        answerPermission(login, PackageManager.PERMISSION_GRANTED);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, "dx_login_account_username", "xiaoming");
        tap(login, "dx_login_account_login");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    // A storage request the system cut off (no results) counts as refused, and login says so.
    @Test
    public void anInterruptedStorageRequestCountsAsRefused() {
        initGame();
        LoginActivity login = openLogin();
        ((CheckBox) view(login, "cb_acceptAgreement")).setChecked(true);
        tap(login, "dx_login_account_login");
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertTrue(ShadowToast.showedToast("拒绝权限后，无法保存账号和密码，请您开启存储权限"));
    }

    // J18: phone login: the code the stand-in sent starts the countdown; a wrong code is refused,
    // the right one logs in.
    @Test
    public void phoneLoginSendsTheCodeCountsDownAndLogsInWithIt() {
        initGame();
        LoginActivity login = openLogin();
        tap(login, "dx_login_account_phone_login");
        GameStart.png(login, "login-phone");
        type(login, "dx_login_phone_number", "13800000000");
        tap(login, "dx_login_phone_get_code");
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        GameStart.server().typed("phone", "13800000000");
        Behind.channel("user&send_code", "cn.welrivel.sdk.presenter.LoginCodeListener", presenter(login));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(view(login, "dx_login_phone_get_code").isEnabled());

        ((CheckBox) view(login, "cb_acceptAgreement")).setChecked(true);
        String wrong = "000000".equals(sms("13800000000")) ? "111111" : "000000";
        type(login, "dx_login_phone_code", wrong);
        tap(login, "dx_login_phone_game_login");
        phoneReply(login, "dx_login_phone_number", "dx_login_phone_code", "user&phone_login",
                "cn.welrivel.sdk.presenter.LoginResponseListener", 2);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(login, "dx_login_phone_code", sms("13800000000"));
        tap(login, "dx_login_phone_game_login");
        phoneReply(login, "dx_login_phone_number", "dx_login_phone_code", "user&phone_login",
                "cn.welrivel.sdk.presenter.LoginResponseListener", 2);
        assertTrue(login.isFinishing());
        serverLogin();
        assertTrue(scripts.last(), scripts.last().startsWith("onLoginSuc {") && scripts.last().contains("\"userId\":\"10001\""));
    }

    // J19: the full register page (with the credentials screenshot, storage granted) and the quick
    // one; an account the stand-in registered logs in from the next login page.
    @Test
    public void registerPagesRegisterAndTheQuickAccountLogsInAgain() {
        initGame();
        LoginActivity login = openLogin();
        tap(login, "dx_login_account_register");
        GameStart.png(login, "login-register-account");
        String account = text(login, "dx_register_account_username");
        type(login, "dx_register_account_password", "pw123456");
        ((CheckBox) view(login, "cb_acceptAgreement")).setChecked(true);
        tap(login, "dx_register_account_register");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermission(login, PackageManager.PERMISSION_GRANTED);
        GameStart.server().typed("account", account, "password", "pw123456");
        Behind.channel("user&register", "cn.welrivel.sdk.register.AccountRegisterListener", presenter(login), 1);
        assertTrue(login.isFinishing());
        serverLogin();
        assertTrue(scripts.last(), scripts.last().contains("\"userId\":\"10001\""));

        NafCommonSdk.getInstance().nafLogout(game, false);
        login = openLogin();
        tap(login, "dx_login_account_fast_register");
        GameStart.png(login, "login-register-quick");
        String quick = text(login, "dx_register_account_username");
        type(login, "dx_register_account_password", "pw654321");
        ((CheckBox) view(login, "cb_acceptAgreement")).setChecked(true);
        tap(login, "dx_register_account_register");
        GameStart.server().typed("account", quick, "password", "pw654321");
        Behind.channel("user&register", "cn.welrivel.sdk.register.AccountRegisterListener", presenter(login), 1);
        assertTrue(login.isFinishing());

        NafCommonSdk.getInstance().nafLogout(game, false);
        login = openLogin();
        assertEquals(quick, text(login, "dx_login_account_username"));
        tap(login, "dx_login_account_login");
        accountLoginReply(login, quick, text(login, "dx_login_account_password"));
        serverLogin();
        assertTrue(scripts.last(), scripts.last().contains("\"userId\":\"10002\""));
    }

    // J20: phone register from the phone login page.
    @Test
    public void phoneRegisterSendsTheCodeAndRegistersThePhone() {
        initGame();
        LoginActivity login = openLogin();
        tap(login, "dx_login_account_phone_login");
        tap(login, "dx_login_account_register");
        GameStart.png(login, "login-register-phone");
        type(login, "dx_register_phone_number", "13900000000");
        tap(login, "dx_register_phone_get_code");
        GameStart.server().typed("phone", "13900000000");
        Behind.channel("user&send_code", "cn.welrivel.sdk.register2.SmsCodeSuccessListener", presenter(login));
        type(login, "dx_register_phone_code", sms("13900000000"));
        ((CheckBox) view(login, "cb_acceptAgreement")).setChecked(true);
        tap(login, "dx_register_phone_register");
        phoneReply(login, "dx_register_phone_number", "dx_register_phone_code", "user&phone_register",
                "cn.welrivel.sdk.register2.PhoneRegisterSuccessListener", 3);
        assertTrue(login.isFinishing());
        serverLogin();
        assertTrue(scripts.last(), scripts.last().contains("\"userId\":\"10001\""));
    }

    // J5, J21: a login the server says must be real-named opens the real-name register page; a
    // malformed ID number is refused; registered with a real name, the game gets its login. The
    // page's link leads to the phone variant, which registers with the code sent.
    @Test
    public void forcedRealNameOpensTheRealNameRegisterPagesWhichRefuseAMalformedIdNumber() {
        initGame();
        GameStart.server().forceRealName(true);
        register("xiaoming", "pw123456");
        LoginActivity realName = loginNeedingRealName();
        GameStart.png(realName, "login-register-real-name-account");
        type(realName, "dx_register_real_name_account_password", "pw123456");
        type(realName, "dx_register_real_name", "张三");
        type(realName, "dx_register_real_name_id_number", "1101011990");
        tap(realName, "dx_register_real_name_account_register");
        answerPermission(realName, PackageManager.PERMISSION_GRANTED);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(realName, "dx_register_real_name_id_number", "110101199001011234");
        tap(realName, "dx_register_real_name_account_register");
        answerPermission(realName, PackageManager.PERMISSION_GRANTED);
        GameStart.server().typed("account", text(realName, "dx_register_real_account_name_username"), "password", "pw123456",
                "real_name", "张三", "id_number", "110101199001011234");
        Behind.channel("user&account_real_name_register", "cn.welrivel.sdk.register.RealNameRegisterListener", presenter(realName), 4);
        assertEquals(1, WelrivelService.sdkInfo.realNameStatus);
        assertTrue(scripts.last(), scripts.last().startsWith("onLoginSuc {") && scripts.last().contains("\"userId\":\"10001\""));

        NafCommonSdk.getInstance().nafLogout(game, false);
        realName = loginNeedingRealName();
        tap(realName, "dx_register_real_name_account_phone_register");
        GameStart.png(realName, "login-register-real-name-phone");
        type(realName, "dx_register_real_name_phone_number", "13700000000");
        tap(realName, "dx_register_real_name_phone_get_code");
        GameStart.server().typed("phone", "13700000000");
        Behind.channel("user&send_code", "cn.welrivel.sdk.register2.SmsCodeSuccessListener", presenter(realName));
        type(realName, "dx_register_real_name_phone_code", sms("13700000000"));
        type(realName, "dx_register_real_name", "李四");
        type(realName, "dx_register_real_name_id_number", "11010119850101123X");
        tap(realName, "dx_register_real_name_phone_register");
        GameStart.server().typed("phone", "13700000000", "code", sms("13700000000"), "real_name", "李四",
                "id_number", "11010119850101123X");
        Behind.channel("user&real_name_register", "cn.welrivel.sdk.register2.RealNameSuccessListener", presenter(realName), 5);
        assertEquals("13700000000", WelrivelService.userInfo.userName);
        assertEquals(1, WelrivelService.userInfo.realNameStatus);
        assertTrue(realName.isFinishing());
    }

    /**
     * xiaoming logs in; the server check finds no real name and the channel opens the real-name
     * register page.
     */
    LoginActivity loginNeedingRealName() {
        accountLoginReply(loginWith("xiaoming", "pw123456"), "xiaoming", "pw123456");
        serverLogin();
        return GameStart.next(LoginActivity.class);
    }

    // J25: the agreement opens in the web page, whose load error shows the error view and retry
    // hides it; help opens the customer-service page from the settings.
    @Test
    public void agreementAndHelpOpenTheWebPageWhichRetriesAfterAnError() {
        initGame();
        LoginActivity login = openLogin();
        tap(login, "tv_user_agreement");
        WebviewPageActivity page = GameStart.next(WebviewPageActivity.class);
        assertEquals(CommonParams.getInstance().getUrl() + "pfa", page.getIntent().getStringExtra("webview_url"));
        WebView web = (WebView) ((ViewGroup) view(page, "fl_container")).getChildAt(0);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", CommonParams.getInstance().getUrl() + "pfa");
        GameStart.png(page, "login-web-page-error");
        View error = (View) Behind.field(page, "errorView");
        assertEquals(View.VISIBLE, error.getVisibility());
        view(error, "btn_refresh").performClick();
        assertEquals(View.GONE, error.getVisibility());
        view(page, "btn_back").performClick();
        assertTrue(page.isFinishing());
        // A link reached from an element with no target (an image) loads in the page.
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, null));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));

        tap(login, "dx_login_account_help");
        WebviewPageActivity help = GameStart.next(WebviewPageActivity.class);
        GameStart.png(help, "login-help");
        assertEquals(CommonParams.getInstance().getUrl() + "vip_kefu", help.getIntent().getStringExtra("webview_url"));
    }

    // J26: the page's storage prompt shows its tip over the page while the system asks; the
    // fusion layer's helper activity, refused, offers the settings.
    @Test
    public void permissionPromptsShowTheirTipAndTheSettingsOffer() {
        initGame();
        LoginActivity login = openLogin();
        ((CheckBox) view(login, "cb_acceptAgreement")).setChecked(true);
        type(login, "dx_login_account_username", "xiaoming");
        type(login, "dx_login_account_password", "pw123456");
        tap(login, "dx_login_account_login");
        PopupWindow tip = (PopupWindow) Behind.field(top(login), "tipPopup");
        assertTrue(tip.isShowing());
        GameStart.png(tip.getContentView().getRootView(), "login-permission-tip");
        answerPermission(login, PackageManager.PERMISSION_DENIED);
        assertFalse(tip.isShowing());
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());

        List<String> answers = new ArrayList<>();
        PermissionHelper.PermissionCallback recorder = new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied() {
                answers.add("denied");
            }
        };
        PermissionHelper.requestPermissionsWithSetting(game, new String[]{Manifest.permission.CAMERA}, true, recorder);
        RequestPermissionsHelpActivity helper = GameStart.next(RequestPermissionsHelpActivity.class);
        answerPermission(helper, PackageManager.PERMISSION_DENIED);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof PermissionDialog && settings.isShowing());
        GameStart.png(settings, "login-permission-settings");
        ((AlertDialog) settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameStart.idle();
        Intent details = shadowOf(helper).getNextStartedActivity();
        while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(details.getAction())) {
            details = shadowOf(helper).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GameStart.controller(helper).pause().stop().restart(); // back from the settings page
        shadowOf(helper).receiveResult(details, Activity.RESULT_OK, null);
        assertEquals("[granted]", answers.toString());
        PermissionHelper.showPermissionDialog(helper);
        Dialog shown = ShadowDialog.getLatestDialog();
        PermissionHelper.dismissPermissionDialog(helper);
        assertFalse(shown.isShowing());

        // An interrupted request answers with no results: refused, not granted.
        PermissionHelper.requestPermissions(game, new String[]{Manifest.permission.RECORD_AUDIO}, recorder);
        GameStart.next(RequestPermissionsHelpActivity.class).onRequestPermissionsResult(100, new String[0], new int[0]);
        assertEquals("[granted, denied]", answers.toString());
    }

    void startGame() {
        game = GameStart.start();
        scripts = GameStart.listener();
        NafCommonSdk.getInstance().nafInit(game, scripts);
        GameStart.idle();
        channel = (AbsChannelSdk) ModuleLoader.getInstance().getCommonInterface(game);
    }

    /**
     * nafInit, with the channel's init and the server init answered behind the main API address.
     */
    void initGame() {
        startGame();
        channelInit();
        serverInit();
    }

    void channelInit() {
        Object task = Behind.make("cn.welrivel.sdk.InitRunnable", game, CommonParams.getInstance().getGameId(), null, null,
                Behind.make("cn.welrivel.sdk.InitCallback", channel, Behind.make("naf.sdk.common.abs.ChannelInitListener", channel)),
                true);
        Behind.channel("sdk&init", "cn.welrivel.sdk.InitResponseListener", task);
    }

    void serverInit() {
        Behind.fusion("init&", "naf.sdk.common.abs.PayInitCallback", Behind.make("naf.sdk.common.abs.ApiNoticeCallback", channel),
                game);
    }

    /**
     * The server login check the channel's login asked for, with the channel's login state.
     */
    void serverLogin() {
        Map<String, String> state = new HashMap<>();
        state.put("age", String.valueOf(WelrivelService.sdkInfo.age));
        state.put("realNameStatus", String.valueOf(WelrivelService.sdkInfo.realNameStatus));
        state.put("isVisitors", "0");
        Behind.fusion("user&login", "naf.sdk.common.abs.LoginVerifyCallback", Behind.make("cn.welrivel.sdk.LoginResultCallback", channel, state));
    }

    /**
     * An account the stand-in registered, as the register page would have it.
     */
    void register(String account, String password) {
        GameStart.server().typed("account", account, "password", password);
        HttpManager.getInstance().request(HttpManager.HttpMethod.POST, CommonParams.getInstance().getUrl() + "?user&register", null);
    }

    void accountLoginReply(LoginActivity login, String account, String password) {
        GameStart.server().typed("account", account, "password", password);
        Behind.channel("user&account_login", "cn.welrivel.sdk.presenter.LoginResponseListener", presenter(login), 0);
    }

    LoginActivity openLogin() {
        NafCommonSdk.getInstance().nafLogin(game);
        GameStart.idle();
        return GameStart.next(LoginActivity.class);
    }

    /**
     * Registered (by the test's own call), then logged in on the account page and checked by the
     * server.
     */
    void signIn(String account, String password) {
        register(account, password);
        LoginActivity login = loginWith(account, password);
        accountLoginReply(login, account, password);
        serverLogin();
    }

    /**
     * The account page, filled in, the agreement ticked, login tapped (storage granted if asked).
     */
    LoginActivity loginWith(String account, String password) {
        LoginActivity login = openLogin();
        type(login, "dx_login_account_username", account);
        type(login, "dx_login_account_password", password);
        ((CheckBox) view(login, "cb_acceptAgreement")).setChecked(true);
        tap(login, "dx_login_account_login");
        if (shadowOf(login).getLastRequestedPermission() != null) {
            answerPermission(login, PackageManager.PERMISSION_GRANTED);
        }
        return login;
    }

    /**
     * The phone page's request, with the phone and code the page shows.
     */
    void phoneReply(LoginActivity login, String phoneId, String codeId, String query, String listener, int type) {
        GameStart.server().typed("phone", text(login, phoneId), "code", text(login, codeId));
        Behind.channel(query, listener, presenter(login), type);
    }

    String sms(String phone) {
        return GameStart.server().smsCode(phone);
    }

    static Object presenter(LoginActivity login) {
        return Behind.field(top(login), "presenter");
    }

    static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    static View view(View parent, String id) {
        return parent.findViewById(ResourceUtils.getViewId(parent.getContext(), id));
    }

    static void set(Class<?> type, Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    static Fragment top(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(login.getFragmentContainerId());
    }

    /**
     * A view of the page on top (the login pages below it have views of the same names).
     */
    static View view(Activity activity, String id) {
        if (activity instanceof LoginActivity) {
            return view(top((LoginActivity) activity).getView(), id);
        }
        return activity.findViewById(ResourceUtils.getViewId(activity, id));
    }

    static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /**
     * A tap, a second after the last one (the pages drop taps closer than that).
     */
    static void tap(Activity activity, String id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view(activity, id).performClick();
        GameStart.idle();
    }

    static void answerPermission(Activity activity, int result) {
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(code, permissions, new int[]{result});
        GameStart.idle();
    }
}
