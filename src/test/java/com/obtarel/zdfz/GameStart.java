package com.obtarel.zdfz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.ui.floatview.FloatViewManager;

import fusion.communal.utils.various.AppExecutors;
import fusion.communal.utils.various.ClickThrottle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import naf.sdk.common.abs.AbsChannelSdk;
import naf.sdk.common.abs.NetworkMonitor;
import naf.sdk.common.components.NafWelcomeActivity;
import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.NafCommonSdk;
import naf.sdk.shell.callback.INafsdkListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.PlatformServer;

/**
 * Starts the app the way Android does, under Robolectric: the manifest's MainApplication (the test
 * class uses Robolectric's default application), the platform-server stand-in on its port, the
 * launcher NafWelcomeActivity, its splash and agreement panel (tapping 同意 as a player does), then
 * the activity it opens, MainActivity. Use start() in a test and stop() in its @After, which frees
 * the server's port for the next test.
 */
public final class GameStart {
    private static final String SERVER_KEY = "smdms.platformServer";
    private static PlatformServer server;
    private static ActivityController<NafWelcomeActivity> welcome;
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    private GameStart() {
    }

    /**
     * The server, the launcher, the agreement (agreed), then MainActivity resumed.
     */
    public static MainActivity start() {
        return enter(launch());
    }

    /**
     * Starts the server stand-in (a fresh one), a fresh process (freshProcess) and the launcher,
     * and lets the splash play until the agreement panel shows or the launcher has opened the next
     * activity.
     */
    public static NafWelcomeActivity launch() {
        startServer();
        freshProcess();
        controllers.clear();
        welcome = Robolectric.buildActivity(NafWelcomeActivity.class).setup();
        NafWelcomeActivity activity = welcome.get();
        View panel = view(activity, "ll_content");
        for (int i = 0; i < 100 && panel.getVisibility() != View.VISIBLE && !started(); i++) {
            idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        idle();
        return activity;
    }

    /**
     * Taps 同意 when the agreement panel shows, waits for the launcher to open the next activity,
     * and brings that up as MainActivity while the launcher, which finished, goes down.
     */
    public static MainActivity enter(NafWelcomeActivity activity) {
        idle();
        if (view(activity, "ll_content").getVisibility() == View.VISIBLE && !started()) {
            view(activity, "btn_ok").performClick();
        }
        for (int i = 0; i < 100 && !started(); i++) {
            idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        welcome.pause();
        MainActivity main = next(MainActivity.class);
        welcome.stop().destroy();
        return main;
    }

    /**
     * Runs the main looper and waits for the executors' background work until nothing is pending.
     */
    public static void idle() {
        ExecutorService[] pools = {AppExecutors.getInstance().getNetworkExecutor(),
                AppExecutors.getInstance().getCpuExecutor()};
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (ExecutorService pool : pools) {
                ThreadPoolExecutor executor = (ThreadPoolExecutor) pool;
                busy |= executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
            }
            quiet = busy ? 0 : quiet + 1;
            sleep(busy ? 20 : 5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds, starts and resumes the activity most recently started, which must be of the class
     * expected.
     */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to be started, was " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * The controller of an activity next() brought up, to drive its lifecycle on (pause, stop,
     * destroy).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new AssertionError(activity + " was not brought up by next()");
    }

    /**
     * Draws the activity's window to target/screens/name.png (the test class needs
     * {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}).
     */
    public static void png(Activity activity, String name) {
        png(activity.getWindow().getDecorView(), name);
    }

    /**
     * Draws a dialog's window (a window of its own, over the activity) the same way.
     */
    public static void png(Dialog dialog, String name) {
        png(dialog.getWindow().getDecorView(), name);
    }

    public static void png(View decor, String name) {
        DisplayMetrics metrics = decor.getResources().getDisplayMetrics();
        int width = decor.getWidth() > 0 ? decor.getWidth() : metrics.widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : metrics.heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the view of that id name in a dialog, then lets the app react.
     */
    public static void tap(Dialog dialog, String id) {
        Context context = dialog.getContext();
        dialog.findViewById(context.getResources().getIdentifier(id, "id", context.getPackageName())).performClick();
        idle();
    }

    public static Listener listener() {
        return new Listener();
    }

    /**
     * Forgets the program's process-wide singletons (the channel module and its loader, the SDK
     * facades, the network monitor, the float ball), the settings' one retry, the pay click
     * throttle and the channel service's state, then runs the application's SDK hooks again, as a
     * new process starts: the tests share one JVM. launch() calls it.
     */
    public static void freshProcess() {
        Class<?>[] holders = {ModuleLoader.class, NafCommonSdk.class, NetworkMonitor.class, WelrivelSdk.class};
        try {
            for (Class<?> holder : holders) {
                Field instance = holder.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field retried = AbsChannelSdk.class.getDeclaredField("hasInitAgain");
            retried.setAccessible(true);
            retried.set(null, false);
            Field lastClick = ClickThrottle.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, -1000L);
            for (Field field : WelrivelService.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && Modifier.isPublic(field.getModifiers())) {
                    field.set(null, field.getType() == boolean.class ? false : field.getType() == int.class ? 0 : null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FloatViewManager.getInstance().destroy();
        Application app = RuntimeEnvironment.getApplication();
        NafCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(app, app.getBaseContext());
        NafCommonSdk.getInstance().onApplicationCreate(app);
    }

    /**
     * The server stand-in start() runs, for tests that set its state.
     */
    public static PlatformServer server() {
        return server;
    }

    /**
     * Stops the server stand-in so the next test (or another test class) can bind its port.
     */
    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
            System.getProperties().remove(SERVER_KEY);
        }
    }

    /**
     * A fresh server each start. One left running by a test of another Robolectric sandbox (a
     * different class loader) is stopped through the Runnable it left in the system properties.
     */
    private static void startServer() {
        stop();
        Object left = System.getProperties().remove(SERVER_KEY);
        if (left instanceof Runnable) {
            ((Runnable) left).run();
        }
        try {
            server = PlatformServer.start();
        } catch (IOException e) {
            throw new IllegalStateException("the server stand-in cannot bind its port", e);
        }
        System.getProperties().put(SERVER_KEY, new ServerStopper(server));
    }

    /**
     * Runs a call that ends the process (ExitGame, an exit dialog's confirm) and returns the
     * System.exit it asked for, e.g. "System.exit(0)", instead of letting it end the test run;
     * null when it asked for none.
     */
    public static String exitOf(Runnable call) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            call.run();
            return null;
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
    }

    static class ExitTrap extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new SecurityException("System.exit(" + status + ")");
        }

        @Override
        public void checkPermission(java.security.Permission permission) {
        }
    }

    private static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    private static View view(Activity activity, String id) {
        Application app = activity.getApplication();
        return activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static class ServerStopper implements Runnable {
        private final PlatformServer server;

        ServerStopper(PlatformServer server) {
            this.server = server;
        }

        @Override
        public void run() {
            server.stop();
        }
    }

    /**
     * The game's listener as the scripts receive it: each callback becomes one line, the method's
     * name and its argument. With echo set, each line is also printed as it arrives.
     */
    public static class Listener implements INafsdkListener {
        private final List<String> lines = new ArrayList<>();
        public boolean echo;

        public synchronized List<String> lines() {
            return new ArrayList<>(lines);
        }

        public synchronized String last() {
            return lines.isEmpty() ? null : lines.get(lines.size() - 1);
        }

        private synchronized void add(String line) {
            lines.add(line);
            if (echo) {
                System.out.println("callback " + line);
            }
        }

        @Override
        public void initSuc(String result) {
            add("initSuc " + result);
        }

        @Override
        public void initFailed(String msg) {
            add("initFailed " + msg);
        }

        @Override
        public void onLoginSuc(String result) {
            add("onLoginSuc " + result);
        }

        @Override
        public void onLoginFailed(String msg) {
            add("onLoginFailed " + msg);
        }

        @Override
        public void onLogout(boolean emitByServer) {
            add("onLogout " + emitByServer);
        }

        @Override
        public void onPaySuc(String result) {
            add("onPaySuc " + result);
        }

        @Override
        public void onPayFail(String result) {
            add("onPayFail " + result);
        }

        @Override
        public void onExit() {
            add("onExit");
        }

        @Override
        public void onResult(int code, String msg) {
            add("onResult " + code + " " + msg);
        }
    }
}
