package naf.sdk.common.components;

class ActivityFinishCallback implements NafChaDialog.ResultCallback {
    final NafChaActivity activity;

    ActivityFinishCallback(NafChaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult() {
        this.activity.setResult(1);
        this.activity.finish();
    }
}
