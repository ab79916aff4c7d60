/*
 * Checks that NoticeDialog passes each button click to the IDialogListener it was given, and
 * dismisses afterwards. Recorder appends one word per callback to a shared StringBuilder, so a
 * single string comparison shows which listener methods ran and in what order. The main looper is
 * idled after each click so that the work the click posts runs before the assertions. Once
 * dismissed, the dialog field is cleared, and the next show builds it again.
 */
package fusion.communal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import naf.sdk.common.abs.innercallbacks.IDialogListener;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    @Test
    public void eachButtonReachesItsListenerMethodThenDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder events = new StringBuilder();
        // The third argument becomes the positive button's label and the fourth the neutral
        // button's, as the assertions below show.
        NoticeDialog notice = new NoticeDialog(activity, "确定要退出游戏吗？", "继续游戏", "退出游戏", new Recorder(events));

        notice.show(NoticeDialog.TYPE_BUTTONS);
        assertEquals("继续游戏", notice.dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        notice.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without draining the main looper, the dismiss callback would not have run yet, and the
        // event string would stop short.
        shadowOf(Looper.getMainLooper()).idle();
        // Each recorded word ends in a space, so one click yields "cancel dismiss ": the positive
        // button reports a cancel, then the dismissal.
        assertEquals("cancel dismiss ", events.toString());
        assertNull(notice.dialog);

        // After a dismiss the dialog is built again on the next show.
        notice.show(NoticeDialog.TYPE_BUTTONS);
        // The neutral button reports a confirm. Its two words are appended after the first
        // click's, since the same Recorder is reused.
        notice.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel dismiss confirm dismiss ", events.toString());
    }

    /**
     * Records IDialogListener calls in the order they arrive. The StringBuilder is owned by the
     * test and shared with it.
     */
    static class Recorder implements IDialogListener {
        final StringBuilder events;

        Recorder(StringBuilder events) {
            this.events = events;
        }

        @Override
        public void clickConfirm() {
            events.append("confirm ");
        }

        @Override
        public void clickCancel() {
            events.append("cancel ");
        }

        @Override
        public void onDismiss() {
            events.append("dismiss ");
        }
    }
}
