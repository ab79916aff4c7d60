package cn.welrivel.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import cn.welrivel.sdk.WelrivelService;

import com.obtarel.zdfz.Behind;
import com.obtarel.zdfz.GameStart;
import com.obtarel.zdfz.MainActivity;

import java.util.TimeZone;

import naf.sdk.common.abs.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * J23: the bind-phone page the pay gate opens. Its code and bind requests go to the main API
 * address, a hidden string, so the page says 网络异常; behind each the same request goes to the
 * server stand-in for the page's own listener (Behind), told what the page typed (typed()).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindPhoneTest {

    @After
    public void tearDown() {
        GameStart.stop();
    }

    @Test
    public void bindPageSendsTheCodeBindsThePhoneAndCloses() {
        MainActivity game = GameStart.start();
        SignIn.signIn(game, GameStart.listener());
        new BindPhoneActivity().launch(game);
        BindPhoneActivity page = GameStart.next(BindPhoneActivity.class);
        BindPhoneFragment form = (BindPhoneFragment) page.getSupportFragmentManager().findFragmentByTag("bindphone");
        GameStart.png(page, "bind-phone");

        form.phoneInput.setText("13800138000");
        form.getCodeView.performClick();
        GameStart.idle();
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        GameStart.server().typed("phone", "13800138000");
        Behind.channel("user&bind_phone_code", BindCodeCallback.class.getName(), form);
        assertFalse(form.getCodeView.isEnabled());

        String code = GameStart.server().smsCode("13800138000");
        form.codeInput.setText(code);
        form.commitButton.performClick();
        GameStart.idle();
        GameStart.server().typed("phone", "13800138000", "code", code);
        Behind.channel("user&bind_phone", BindResultCallback.class.getName(), form, "13800138000");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", WelrivelService.userInfo.phone);
        assertTrue(page.isFinishing());
    }

    // The pay gate's bind prompt shows once a day: again on the next day, not twice on one.
    @Test
    public void bindPromptComesBackOnTheNextDay() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            assertFalse(new BindPhoneActivity().shouldSkipBindPrompt(RuntimeEnvironment.getApplication()));
            // 26 hours east: the next day wherever the clock stands.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            assertFalse(new BindPhoneActivity().shouldSkipBindPrompt(RuntimeEnvironment.getApplication()));
            assertTrue(new BindPhoneActivity().shouldSkipBindPrompt(RuntimeEnvironment.getApplication()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // The logo loads from the cache even when its page was detached before the load ran.
    @Test
    public void logoLoadSurvivesADetachedPage() {
        new ImageLoadTask(new cn.welrivel.sdk.login.AccountLoginFragment(), "http://127.0.0.1/logo.png", new ImageView(RuntimeEnvironment.getApplication())).run();
    }
}
