/*
 * Drives LoginActivity under Robolectric and inspects its support fragment stack to see which
 * login page PageRouter shows. One test navigates forward by path and back again. The other stores
 * an init result and installs LoginPathRewriter before the activity is built, so the first page is
 * rewritten. Both the rewriter and initResult are static state, cleared in tearDown so that
 * neither leaks into the other test.
 */
package cn.welrivel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welrivel.sdk.bean.InitResult;
import cn.welrivel.sdk.core.PageRouter;
import cn.welrivel.sdk.login.AccountLoginFragment;
import cn.welrivel.sdk.login2.PhoneLoginFragment;

/**
 * PageRouter's routing of the login pages inside LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRoutingTest {

    @After
    public void tearDown() {
        // A rewriter left in place would reroute every later navigation in other tests.
        PageRouter.getInstance().setPathRewriter(null);
        WelrivelService.initResult = null;
    }

    @Test
    public void pathOpensItsPageOverTheLoginAndBackReturnsToTheFirst() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(top(activity) instanceof AccountLoginFragment);

        // The phone page is added over the account page rather than replacing it, which is why two
        // fragments are counted next.
        PageRouter.getInstance().navigate(activity, activity.getLoginType(), "phone/login", null);
        assertTrue(top(activity) instanceof PhoneLoginFragment);
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());

        // The phone login page answers back with the "first" path.
        activity.onBackPressed();
        // Back removes the top page, leaving the account page alone at a count of one.
        assertTrue(top(activity) instanceof AccountLoginFragment);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void accountLoginBecomesPhoneLoginWhenTheInitSwitchIsOff() {
        // account_login_switch 0 is the switch value that the rewriter turns into phone login.
        WelrivelService.initResult = new Gson().fromJson("{\"account_login_switch\":0}", InitResult.class);
        // Installed before the activity is built, so it also applies to the first page routed
        // during setup.
        PageRouter.getInstance().setPathRewriter(new LoginPathRewriter(null));

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(top(activity) instanceof PhoneLoginFragment);
    }

    private static Fragment top(LoginActivity activity) {
        // The fragment currently in the container, which is the page the user sees.
        return activity.getSupportFragmentManager().findFragmentById(activity.getFragmentContainerId());
    }
}
