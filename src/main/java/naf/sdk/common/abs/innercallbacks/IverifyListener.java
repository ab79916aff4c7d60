package naf.sdk.common.abs.innercallbacks;

import java.util.Map;

import naf.sdk.common.bean.ServerLoginResult;

/**
 * Called once the server has verified a channel login; the returned extras (may be null) are
 * merged into the login result sent to the game.
 */
public interface IverifyListener {
    Map<String, String> onVerifySuccess(ServerLoginResult result);
}
