/*
 * Defines the view and presenter pair for registration. The view supplies a Context, shows error
 * text and saves a screenshot. The presenter offers username registration and real-name
 * registration, and each takes the agreement box state.
 */
package cn.welrivel.sdk.register;

import android.content.Context;

import cn.welrivel.sdk.contract.PresenterContract;
import cn.welrivel.sdk.contract.ViewContract;

public interface RegisterContract {
    interface RegisterView  extends ViewContract<Presenter> {

        Context getContext();

        void showError(String msg);

        void saveScreenshot();
    }

    interface Presenter  extends PresenterContract {

        void registerWithUsername(int requestType, int returnType, String username,
                                  String password, boolean checked);

        void registerWithRealName(int requestType, String username, String password, String realName, String idNumber, boolean checked);

    }
}
