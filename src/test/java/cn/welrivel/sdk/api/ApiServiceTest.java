/*
 * Checks that ApiService.saveLoginInfo turns a login reply's JSON into one user object, shared by
 * three static fields of WelrivelService, and that decrypt gives an empty string for replies it
 * cannot read. These fields are static and outlive a test, so tearDown clears them after each one.
 */
package cn.welrivel.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.WelrivelService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What ApiService keeps of a login reply, and its decryption of replies it cannot read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {

    @After
    public void tearDown() {
        // The chained assignment nulls all three fields, so a user logged in by one test is not
        // seen by the next.
        WelrivelService.currentUser = WelrivelService.userInfo = WelrivelService.sdkInfo = null;
    }

    @Test
    public void loginReplyMakesItsUserTheLoggedInOne() {
        ApiService.getInstance(null).saveLoginInfo(0,
                "{\"user_id\":\"u7\",\"phone\":\"13800000000\",\"real_name_status\":1,\"age\":20}");

        // assertSame rather than assertEquals: all three fields must hold the very same object, so
        // a change made through one shows through the others.
        assertSame(WelrivelService.currentUser, WelrivelService.userInfo);
        assertSame(WelrivelService.currentUser, WelrivelService.sdkInfo);
        assertEquals("u7", WelrivelService.currentUser.userId);
        assertEquals("u7", WelrivelService.userInfo.uid);
        assertEquals("13800000000", WelrivelService.userInfo.phone);
        // real_name_status 1 and age 20 in the reply come back out through WelrivelSdk, not only
        // through the stored user.
        assertTrue(WelrivelSdk.getInstance().isRealNamed());
        assertEquals(20, WelrivelSdk.getInstance().getAge());
    }

    @Test
    public void replyWithoutUserLeavesNobodyLoggedIn() {
        // A reply with no user fields must leave userInfo null rather than filling in an empty
        // user.
        ApiService.getInstance(null).saveLoginInfo(3, "{\"msg\":\"ok\"}");

        assertNull(WelrivelService.userInfo);
    }

    @Test
    public void unreadableReplyDecryptsToNothing() {
        // Neither an HTML error page nor a plain, unencrypted JSON reply throws; both decrypt to
        // an empty string.
        assertEquals("", ApiService.getInstance(null).decrypt("<html>502</html>"));
        assertEquals("", ApiService.getInstance(null).decrypt("{\"code\":1,\"msg\":\"维护中\"}"));
    }
}
