/*
 * Dialog button handler for the welcome screen that ends the whole process with System.exit(0) on
 * any click, whichever button was pressed.
 */
package naf.sdk.common.components;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final NafWelcomeActivity activity;

    ExitClickListener(NafWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
