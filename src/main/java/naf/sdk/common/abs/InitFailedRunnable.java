package naf.sdk.common.abs;

/**
 * Forwards an init failure message to the SDK's global listener, and does nothing when no listener
 * is set.
 */
class InitFailedRunnable implements Runnable {

    final AbsChannelSdk sdk;
    final String message;

    InitFailedRunnable(AbsChannelSdk absChannelSdk, String msg) {
        sdk = absChannelSdk;
        message = msg;
    }

    @Override
    public void run() {
        if (sdk.globalListener != null) {
            sdk.globalListener.initFailed(message);
        }
    }
}
