package naf.sdk.common.abs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.api.ApiService;

import com.google.gson.Gson;
import com.obtarel.zdfz.Behind;
import com.obtarel.zdfz.GameStart;

import naf.sdk.common.bean.ServerLoginResult;
import naf.sdk.shell.callback.INafsdkListener;
import naf.sdk.shell.module.ModuleLoader;
import naf.sdk.shell.proxy.NafCommonSdk;

/**
 * Init and login, for the tests of the jobs that come after them (LoginTest follows them step by
 * step). Both stop at the main API address, a hidden string; behind it this takes the program's
 * next steps: the server init answered by the stand-in (no notice), the login page's end (its
 * user kept as logged in) and the template's verified login of that user.
 */
public final class SignIn {
    private SignIn() {
    }

    public static AbsChannelSdk signIn(Activity game, INafsdkListener listener) {
        NafCommonSdk.getInstance().nafInit(game, listener);
        GameStart.idle();
        AbsChannelSdk sdk = (AbsChannelSdk) ModuleLoader.getInstance().getCommonInterface(game);
        Behind.fusion("init&", PayInitCallback.class.getName(), new ApiNoticeCallback(sdk), game);
        NafCommonSdk.getInstance().nafLogin(game);
        GameStart.idle();
        shadowOf(game.getApplication()).getNextStartedActivity();
        ApiService.getInstance(game).saveLoginInfo(0, "{\"user_id\":\"u1\",\"user_name\":\"player1\"}");
        WelrivelService.isLogin = true;
        new ChannelLoginStateListener(sdk).onLoginSuc(new Gson().fromJson("{\"user_id\":\"u1\"}", ServerLoginResult.class));
        GameStart.idle();
        return sdk;
    }
}
