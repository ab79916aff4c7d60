/*
 * Closes the payment activity when its web dialog is dismissed, first setting result code 1 so the
 * caller can tell this exit apart.
 */
package naf.sdk.common.components;

class ActivityFinishCallback implements WebViewDialog.OnCloseListener {
    final NafChaActivity activity;

    ActivityFinishCallback(NafChaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.setResult(1);
        this.activity.finish();
    }
}
