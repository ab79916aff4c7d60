package naf.sdk.common.abs;

import naf.sdk.shell.proxy.NafUserExtraData;

/**
 * Reports role data for the given type; type 2 is reported twice, first as 2 and then as 4. For
 * example, type 2 gives two reportRoleInfo calls, and type 3 gives one.
 */
class UserExtraDataRunnable implements Runnable {

    final AbsChannelSdk sdk;
    final NafUserExtraData userData;
    final int type;

    UserExtraDataRunnable(AbsChannelSdk absChannelSdk, NafUserExtraData extraData, int dataType) {
        sdk = absChannelSdk;
        userData = extraData;
        type = dataType;
    }

    @Override
    public void run() {
        // Uses the SDK's user_id field as it stands when the run happens.
        RoleInfoReporter.reportRoleInfo(sdk.getChannelName(), sdk.getChannelVersion(),
                userData, sdk.user_id, type);

        // 类型为2时额外上报类型4
        if (type == 2) {
            RoleInfoReporter.reportRoleInfo(sdk.getChannelName(), sdk.getChannelVersion(),
                    userData, sdk.user_id, 4);
        }
    }
}
