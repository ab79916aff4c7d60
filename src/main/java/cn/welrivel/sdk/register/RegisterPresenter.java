/*
 * Validates registration input and sends it as a POST through HttpManager, with parameters built
 * by ApiService from the context set in loadContext. Username registration checks the account and
 * password, then the agreement; real-name registration adds a name and ID check in between.
 * Replies come back through small listener classes that call onRegisterSuccess or the view's
 * showError. On success the reply is parsed, the login info is stored, a screenshot may be taken,
 * and the user is reported.
 */
package cn.welrivel.sdk.register;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Pair;

import cn.welrivel.sdk.presenter.BasePresenter;
import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.api.ApiService;
import cn.welrivel.sdk.http.HttpManager;
import cn.welrivel.sdk.util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter implements RegisterContract.Presenter  {
    /**
     * These fields are package-private so the listener classes can reach the view and context. The
     * context stays null until loadContext runs.
     */
    RegisterContract.RegisterView view;
    Context context;
    protected String deviceId;
    protected String sessionKey;

    public RegisterPresenter(RegisterContract.RegisterView view) {
        super(view);
        this.view = view;
        // Hands this presenter to the view so the fragment can call it.
        view.setPresenter(this);
    }

    private boolean checkAgreement(boolean checked) {
        if (!checked) {
            view.showError("请勾选<网络服务协议及隐私政策>");
            return false;
        }
        return true;
    }


    @Override
    public void registerWithUsername(final int requestType, final int returnType, final String account,
                                     String password, boolean checked) {
        // Input is validated before the agreement, so a bad account or password is reported even
        // when the box is unticked. When first is false, second holds the message.
        Pair<Boolean, String> valid = validateAccount(requestType, account, password);
        if (!valid.first) {
            view.showError(valid.second);
            return;
        }

        if (checkAgreement(checked)) {
            HttpManager.getInstance().request(HttpManager.HttpMethod.POST,
                    ApiService.getInstance(context).accountRegisterParams(account, password, returnType),
                    null, new AccountRegisterListener(this, requestType),
                    new AccountRegisterErrorListener(this));
        }
    }

    @Override
    public void registerWithRealName(final int requestType, final String account, String password, final String realName, String idNumber, boolean checked) {
        // The second and third arguments are validated as account credentials, and the fourth and
        // fifth (the real-name page's name and ID number) as real-name info.
        Pair<Boolean, String> accountCheck = validateAccount(requestType, account, password);
        if (!accountCheck.first) {
            if (view != null) view.showError(accountCheck.second);
            return;
        }

        // This check runs only after the account check passes, so each attempt shows at most one
        // error.
        Pair<Boolean, String> realNameCheck = checkRealNameInfo(realName, idNumber);
        if (!realNameCheck.first) {
            if (view != null) view.showError(realNameCheck.second);
            return;
        }
        if (checkAgreement(checked)) {
            HttpManager.getInstance().request(HttpManager.HttpMethod.POST,
                    ApiService.getInstance(context).accountRealNameRegisterParams(account, password,
                            realName,
                            idNumber),
                    null, new RealNameRegisterListener(this, requestType),
                    new RealNameRegisterErrorListener(this));
        }
    }


    @Override
    public void loadContext() {
        // Every request built here receives this application context from WelrivelSdk.
        this.context = WelrivelSdk.getInstance().getApplication();
    }

    public boolean onRegisterSuccess(int requestType, Context context, String msg) {
        // Returns false for an empty body, a failed reply, a missing login callback or a JSON
        // error. Returns true only after the user is reported and user data is requested.
        if (TextUtils.isEmpty(msg)) return false;

        try {
            Pair<Boolean, String> pair = parseResponse(msg);
            if (!pair.first) {
                view.showError(pair.second);
                return false;
            }

            String content = pair.second;
            // Login info is saved before the callback check, so it is kept even when no login
            // callback is set.
            ApiService.getInstance(context).saveLoginInfo(requestType, content);

            if (WelrivelService.loginCallback == null) return false;
            // A missing user_id makes get throw JSONException, which lands in the catch and calls
            // notifyFailure.
            JSONObject jsonObject = new JSONObject(content);
            String userId = (String) jsonObject.get("user_id");
            SpUtils.putBoolean(context,"phoneLoginAuth", false);
            // The screenshot is taken only when storage permission is held, which the fragment's
            // prompt may have granted.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                view.saveScreenshot();
            }
            ApiService.getInstance(context).reportUserData(userId, 2);
            requestUserData(true,true);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            notifyFailure(1, "注册失败");
            return false;
        }
    }
}
