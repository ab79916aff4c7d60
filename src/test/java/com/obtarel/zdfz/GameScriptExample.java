/*
 * Starts the app through GameStart as Android would, then makes the game scripts' calls in a fixed
 * order and prints what each returns. After each call it prints the listener callbacks, toasts,
 * newly started screens and dialogs that call produced, and saves each screen as a PNG. call()
 * wraps every script call in a Callable, so void calls return null and anything thrown becomes
 * printed text, and one failing call does not end the run. shown() remembers the last toast and
 * dialog it reported, so neither is reported again by a later call.
 */
package com.obtarel.zdfz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.util.concurrent.Callable;

import naf.sdk.common.components.NafWelcomeActivity;
import naf.sdk.shell.proxy.NafCommonSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example (not a test; the README's start command runs it): the app started as Android
 * starts it (GameStart), then the Unity game scripts' part: each call a script makes, with what
 * comes back printed, the game's listener callbacks printed as they arrive, and a PNG of each
 * screen that opens under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScriptExample {
    /**
     * ROLE is the JSON handed to SubmitEvent and PAY the JSON handed to Pay; both name the same
     * role and server.
     */
    private static final String ROLE = "{\"DataType\":2,\"ServerId\":1,\"ServerName\":\"一区\",\"RoleId\":\"r1001\","
            + "\"RoleName\":\"玩家一\",\"RoleLevel\":12,\"Vip\":1,\"Power\":3000,\"PartyName\":\"无\",\"RoleCreateTime\":1700000000}";
    private static final String PAY = "{\"BuyNum\":1,\"CallBackUrl\":\"http://127.0.0.1:18631/pay_callback\","
            + "\"Extension\":\"ext\",\"OrderID\":\"cp20240001\",\"Per_price\":6,\"ProductDesc\":\"60钻石\","
            + "\"ProductId\":\"p60\",\"ProductName\":\"钻石\",\"Ratio\":10,\"Time\":\"1700000000\",\"TotalPrice\":6,"
            + "\"RoleLevel\":12,\"RoleId\":\"r1001\",\"RoleName\":\"玩家一\",\"ServerId\":\"1\",\"ServerName\":\"一区\"}";

    private MainActivity game;
    /**
     * Compared by reference in shown(), because Robolectric keeps returning the latest toast and
     * dialog even after calls that bring none.
     */
    private Dialog lastDialog;
    private CharSequence lastToast;

    @After
    public void tearDown() {
        // Frees the server's port, so a later test in the same JVM can start its own server.
        GameStart.stop();
    }

    @Test
    public void play() {
        NafWelcomeActivity welcome = GameStart.launch();
        GameStart.png(welcome, "welcome");
        print("start", "MainApplication, then NafWelcomeActivity; screen target/screens/welcome.png");
        // enter() taps the agreement only if its panel is showing, then resumes MainActivity and
        // finishes the launcher.
        game = GameStart.enter(welcome);
        GameStart.png(game, "game");
        print("start", "agreed, MainActivity resumed; screen target/screens/game.png");

        GameStart.Listener listener = GameStart.listener();
        // With echo on, each callback prints the moment it arrives, so it appears among the lines
        // of the call that caused it.
        listener.echo = true;
        call("nafInit", () -> {
            NafCommonSdk.getInstance().nafInit(game, listener);
            return null;
        });
        call("nafLogin", () -> {
            NafCommonSdk.getInstance().nafLogin(game);
            return null;
        });
        call("SubmitEvent", () -> {
            game.SubmitEvent(ROLE);
            return null;
        });
        call("Pay", () -> {
            game.Pay(PAY);
            return null;
        });
        call("showFloatView", () -> {
            NafCommonSdk.getInstance().showFloatView(game);
            return null;
        });
        // Getter answers are printed through String.valueOf in call().
        call("getChannelId", () -> NafCommonSdk.getInstance().getChannelId());
        call("getChannelName", () -> NafCommonSdk.getInstance().getChannelName());
        call("getChannelVersion", () -> NafCommonSdk.getInstance().getChannelVersion());
        call("getPackageId", () -> NafCommonSdk.getInstance().getPackageId());
        call("getUtma", () -> NafCommonSdk.getInstance().getUtma(game));
        call("FusionShowAd", () -> {
            NafCommonSdk.getInstance().FusionShowAd(game, NafCommonSdk.TYPE_AD_REWARDED,
                    "http://127.0.0.1:18631/reward", new AdAnswer());
            return null;
        });
        call("optcApi", () -> {
            NafCommonSdk.getInstance().optcApi("com.obtarel.zdfz", "1");
            return null;
        });
        call("GetWIFISignalStrength", () -> game.GetWIFISignalStrength());
        call("IsEmulator", () -> game.IsEmulator());
        // Only the class name of the phone-info object is printed.
        call("GetPhoneInfo", () -> game.GetPhoneInfo().getClass().getName());
        call("AndroidLog", () -> {
            game.AndroidLog("LogDebug", "脚本日志");
            return null;
        });
        call("SetBuglyInfo", () -> {
            game.SetBuglyInfo("{\"appVer\":\"1.0.0\",\"channelId\":\"1\"}");
            return null;
        });
        call("GetGoogleAdID", () -> game.GetGoogleAdID());
        // If TestCrash throws, call() prints "threw" with the exception, and the run goes on to
        // nafExit.
        call("TestCrash", () -> {
            game.TestCrash(1);
            return null;
        });
        call("nafExit", () -> {
            NafCommonSdk.getInstance().nafExit(game);
            return null;
        });
        // exitOf turns a System.exit into a caught SecurityException and prints its message, for
        // example "System.exit(0)". If no exit was asked for, it prints "null".
        print("ExitGame", "(void), asked for " + GameStart.exitOf(game::ExitGame) + ", caught so this run can report");
        // Shows whether ExitGame finished the activity, since the exit itself was trapped.
        print("ExitGame", "game screen finishing: " + game.isFinishing());
    }

    /**
     * One script call: its answer (or what it threw), then the callbacks, toasts and screens it
     * brought once the app has run what it started.
     */
    private void call(String name, Callable<Object> script) {
        Object answer;
        try {
            answer = script.call();
        } catch (Throwable e) {
            answer = "threw " + e;
        }
        print(name, answer == null ? "(void)" : String.valueOf(answer));
        // Idling runs the main looper and waits for the app's background executors, so the
        // callbacks and screens this call started exist before shown() looks for them.
        GameStart.idle();
        shown(name);
    }

    private void shown(String name) {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            print(name, "toast " + toast);
        }
        Intent intent;
        // Peeking leaves the intent in the queue, and GameStart.next takes it off when it reads
        // it, so each pass handles one started activity until none is left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null) {
            // The regex keeps only the text after the last dot: a call named nafLogin that starts
            // LoginActivity gives the screen name nafLogin-LoginActivity.
            String screen = name + "-" + intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
            try {
                Activity activity = GameStart.next(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
                GameStart.png(activity, screen);
                print(name, "screen target/screens/" + screen + ".png");
            } catch (Throwable e) {
                print(name, "screen " + screen + " did not open: " + e);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The isShowing check skips a dialog that was already dismissed by the time the app went
        // idle.
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            GameStart.png(dialog, name + "-dialog");
            print(name, "dialog target/screens/" + name + "-dialog.png");
        }
    }

    private static void print(String name, String text) {
        System.out.println(name + ": " + text);
    }

    /**
     * Prints the ad's result under the FusionShowAd label whenever the SDK answers, which may be
     * after FusionShowAd's own call has returned.
     */
    static class AdAnswer implements NafCommonSdk.AdCallback {
        @Override
        public void onSuccess(String msg) {
            print("FusionShowAd", "onSuccess " + msg);
        }

        @Override
        public void onFailure(String msg) {
            print("FusionShowAd", "onFailure " + msg);
        }
    }
}
