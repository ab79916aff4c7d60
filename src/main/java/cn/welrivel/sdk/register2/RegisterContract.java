/*
 * Defines both sides of the registration screens. The view shows toasts, starts the SMS countdown
 * and saves screenshots. The presenter API validates input and sends the SMS code, phone
 * registration and real-name registration requests. Each request carries a numeric type chosen by
 * the calling fragment.
 */
package cn.welrivel.sdk.register2;

import android.content.Context;

import cn.welrivel.sdk.contract.PresenterContract;
import cn.welrivel.sdk.contract.ViewContract;

/**
 *
 * @Description: 操作接口
 */
public interface RegisterContract {

    interface RegisterView extends ViewContract<RegisterPresenterApi> {
        Context getContext();

        /**启动发送验证码计时*/
        void startCountdown();
        /**保存截图*/
        void saveScreenshot();
        void showToast(String msg);
    }

    interface RegisterPresenterApi extends PresenterContract {
        /**短信验证码*/
        void sendSmsCode(int type, String phone);

        /**手机注册*/
        void registerPhone(int type, String phone, String authCode, boolean isProtocol);

        /**实名注册*/
        void registerRealName(int type, String phone, String authCode,
                              String realName, String idNumber, boolean isProtocol);
    }
}
