/*
 * Drives the float ball and the user centre page it opens (ActicitySide) in a game started through
 * GameStart, using Robolectric shadows to reach the WebView, dialogs and started intents. Before
 * each test, signIn logs in and submits a role event with data type 3, which puts the ball on
 * screen; ball() then finds it as the last child of the window's decor view. The tests cover the
 * ball's hide and show, the page's URL and settings, the JavaScript bridges' switch-account and
 * call-service actions, the load-error overlay, WebViewHelper's setup and the camera path for the
 * page's file chooser. After each test, GameStart.stop() shuts the game down.
 */
package cn.welrivel.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.welrivel.sdk.bridge.JsBridge;

import com.obtarel.zdfz.GameStart;
import com.obtarel.zdfz.MainActivity;

import fusion.communal.utils.various.WebViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import naf.sdk.common.abs.SignIn;
import naf.sdk.shell.proxy.NafCommonSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * J10: the float ball over the game and the user centre it opens, after login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {
    private MainActivity main;
    private GameStart.Listener game;

    @Before
    public void signIn() throws Exception {
        main = GameStart.start();
        game = GameStart.listener();
        SignIn.signIn(main, game);
        // The server and role given here come back later as query parameters of the user centre's
        // URL.
        main.SubmitEvent("{\"DataType\":3,\"ServerId\":7,\"ServerName\":\"七区\",\"RoleId\":\"r1\",\"RoleName\":\"剑客\",\"RoleLevel\":5}");
        GameStart.idle();
    }

    @After
    public void stopServer() {
        GameStart.stop();
    }

    /**
     * Returns null when the last child of the decor view is no ImageView, which is how the
     * switch-account test shows the ball is gone.
     */
    private ImageView ball() {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof ImageView ? (ImageView) last : null;
    }

    /**
     * Taps the ball and brings up the user centre, whose page loads half a second later.
     */
    private ActicitySide openUserCentre() {
        ball().performClick();
        ActicitySide centre = GameStart.next(ActicitySide.class);
        // Moving the main looper one second ahead runs the page load that the centre delays by
        // half a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return centre;
    }

    /**
     * Saves a picture of the latest dialog, then taps its view named tv_dialog_action.
     */
    private static void confirm(String png) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        GameStart.png(dialog, png);
        GameStart.tap(dialog, "tv_dialog_action");
    }

    @Test
    public void ballOpensTheUserCentreWithTheRolesPageAndSwitchingAccountLogsTheGameOut() {
        // Entering the game (data type 3) shows the ball; the game's hide and show calls follow it.
        NafCommonSdk.getInstance().hideFloatView(main);
        assertEquals(View.GONE, ball().getVisibility());
        NafCommonSdk.getInstance().showFloatView(main);
        assertEquals(View.VISIBLE, ball().getVisibility());
        GameStart.png(main, "float-ball");

        ActicitySide centre = openUserCentre();
        // The last URL loaded into the WebView must carry the /user path and the role and server
        // from the role event.
        Uri page = Uri.parse(shadowOf(centre.webView).getLastLoadedUrl());
        assertEquals("/user", page.getPath());
        assertEquals("r1", page.getQueryParameter("role_id"));
        assertEquals("七区", page.getQueryParameter("server_name"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, centre.webView.getSettings().getMixedContentMode());

        ((JsBridge) shadowOf(centre.webView).getJavascriptInterface("GAMESDK")).switchAccount();
        GameStart.idle();
        confirm("user-centre-switch-account");
        // Confirming the switch tells the game listener of the logout, removes the ball and
        // finishes the centre.
        assertEquals("onLogout true", game.last());
        assertNull(ball());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void customerServiceDialsAndALoadErrorOffersRefresh() {
        ActicitySide centre = openUserCentre();
        // With the drawer open back would leave; a volume key does not.
        new DrawerOpenListener(centre).onDrawerOpened(centre.menuFrame);
        centre.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(centre.isFinishing());
        // An error (code -2) for the page's own URL brings up placeholderView.
        shadowOf(centre.webView).getWebViewClient().onReceivedError(centre.webView, -2, "net::ERR", centre.url);
        // The overlay sits in the WebView, which Robolectric lays out at 0x0: drawn on its own.
        GameStart.png(centre.placeholderView, "user-centre-error");
        // btn_refresh is looked up by name at runtime; clicking it hides the overlay again.
        centre.placeholderView.findViewById(centre.getResources().getIdentifier("btn_refresh", "id",
                centre.getPackageName())).performClick();
        assertEquals(View.GONE, centre.placeholderView.getVisibility());

        ((JsBridge) shadowOf(centre.webView).getJavascriptInterface("QXSDK")).callService("4000000000");
        GameStart.idle();
        confirm("user-centre-call-service");
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    // The fusion layer's page setup (WebViewHelper): no plain HTTP content in its pages, and a
    // WebView set up later shows its own load error.
    @Test
    public void helperPagesRefuseMixedContentAndEachShowsItsOwnLoadError() {
        // The first WebView gets its load error before the second is set up, so the second's error
        // view must be its own.
        WebView first = new WebView(main), second = new WebView(main);
        WebViewHelper.setupWebView(main, first, null);
        shadowOf(first).getWebViewClient().onReceivedError(first, -2, "net::ERR", "https://a.cn/");
        WebViewHelper.setupWebView(main, second, null);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, second.getSettings().getMixedContentMode());
        shadowOf(second).getWebViewClient().onReceivedError(second, -2, "net::ERR", "https://a.cn/");
        // After its error, the second WebView holds exactly one child, its error view.
        assertEquals(1, second.getChildCount());

        List<String> answers = new ArrayList<>();
        // The handler records which of proceed or cancel the client calls.
        shadowOf(second).getWebViewClient().onReceivedSslError(second, new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        }, null);
        // Even after the dialog's positive button, only cancel is called; the SSL error never
        // leads to proceed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameStart.idle();
        assertEquals("[cancel]", answers.toString());
    }

    @Test
    public void photoForThePageGoesThroughQxProvider() throws Exception {
        // A device's storage: mounted, its public folders (DCIM) inside it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActicitySide centre = openUserCentre();
        Uploads page = new Uploads();
        shadowOf(centre.webView).getWebChromeClient().onShowFileChooser(centre.webView, page, new ImageChooser("image/*"));
        // The first item of the chooser's dialog starts the camera, which is started for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        Intent camera = shadowOf(centre).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes through the file provider's authority, into a path under /dcim/ whose
        // last segment is the file name.
        assertEquals("com.welrivel.test.smdms.daqian.fileProvider", output.getAuthority());
        assertTrue(output.getPath().startsWith("/dcim/"));
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                output.getLastPathSegment());
        assertTrue("the camera writes the photo", photo.createNewFile());
        // The result comes back with null data, yet the page gets the file's URI: the centre gives
        // back the file it chose for the camera, not anything from the intent.
        shadowOf(centre).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), page.files[0]);

        // Any file: the chooser's camera entry writes to a file through QxProvider too, and comes
        // back under the chooser's request with no data.
        shadowOf(centre.webView).getWebChromeClient().onShowFileChooser(centre.webView, page, new ImageChooser("*/*"));
        // For any type, the centre starts a system chooser that carries the camera intent as its
        // first EXTRA_INITIAL_INTENTS entry.
        Intent chooser = shadowOf(centre).getNextStartedActivityForResult().intent;
        output = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.welrivel.test.smdms.daqian.fileProvider", output.getAuthority());
        photo = new File(photo.getParentFile(), output.getLastPathSegment());
        assertTrue("the camera writes the photo", photo.createNewFile());
        // The result comes back under the chooser's intent with null data, and the page still gets
        // the camera's file.
        shadowOf(centre).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), page.files[0]);
    }

    /**
     * Keeps the last array the centre passed back; the tests check its first entry.
     */
    static class Uploads implements ValueCallback<Uri[]> {
        Uri[] files;

        @Override
        public void onReceiveValue(Uri[] value) {
            files = value;
        }
    }

    /**
     * A minimal FileChooserParams: one accept type, open mode and capture on, with null title,
     * file name hint and intent.
     */
    static class ImageChooser extends WebChromeClient.FileChooserParams {
        final String type;

        ImageChooser(String type) {
            this.type = type;
        }

        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{type};
        }

        @Override
        public boolean isCaptureEnabled() {
            return true;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }
}
