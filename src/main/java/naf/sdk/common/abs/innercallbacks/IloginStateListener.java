/*
 * Receives login state changes. Success comes either as an ext map with a verify listener or as a
 * parsed ServerLoginResult. Logout carries a flag for whether the server emitted it, and failure
 * carries a message.
 */
package naf.sdk.common.abs.innercallbacks;

import java.util.Map;

import naf.sdk.common.bean.ServerLoginResult;

public interface IloginStateListener {

    void onLoginSuc(Map<String, String> ext, IverifyListener verifyListener);

    void onLoginSuc(ServerLoginResult serverInfo);

    void onLogout(boolean emitByServer);

    void onLoginFailed(String msg);


}
