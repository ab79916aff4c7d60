package naf.sdk.common.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obtarel.zdfz.Behind;
import com.obtarel.zdfz.GameStart;
import com.obtarel.zdfz.MainActivity;
import com.obtarel.zdfz.PayTest;

import naf.sdk.common.abs.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The H5 cashier's order check (issue 8). The cashier's page stops at its blank colour and the
 * check, posted 5 s after the page closes, goes to the main API address: both hidden strings.
 * Behind them the check runs on the cashier Android made, and its listener gets the stand-in's
 * answer for the order the game's pay made.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashierCheckTest {

    @After
    public void tearDown() {
        GameStart.stop();
    }

    @Test
    public void orderIsUnpaidUntilTheServerHasThePaymentThenPaid() throws Exception {
        MainActivity main = GameStart.start();
        GameStart.Listener game = GameStart.listener();
        SignIn.signIn(main, game);
        main.SubmitEvent(PayTest.ROLE);
        GameStart.server().cashier(true);
        main.Pay(PayTest.pay("cp1", PayTest.NOTIFY, "r1"));
        GameStart.idle();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(NafChaActivity.class, intent).create());

        NafChaActivity cashier = Robolectric.buildActivity(NafChaActivity.class, intent).get();
        OrderCheckTask check = new OrderCheckTask(cashier, intent.getStringExtra("naf_orderId"), "cp1");
        check.run();
        GameStart.idle();
        assertEquals("onPayFail {\"orderId\":\"cp1\",\"\":\"no protocol: ?order&check_h5\"}", game.last());
        Behind.fusion("order&check_h5", OrderCheckListener.class.getName(), check);
        assertEquals("onPayFail {\"orderId\":\"cp1\",\"\":\"\"}", game.last());

        GameStart.server().markPaid(intent.getStringExtra("naf_orderId"));
        Behind.fusion("order&check_h5", OrderCheckListener.class.getName(), check);
        assertEquals("onPaySuc {\"orderId\":\"cp1\",\"\":\"\"}", game.last());
    }
}
