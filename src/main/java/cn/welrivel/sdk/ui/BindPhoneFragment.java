/*
 * Builds the bind-phone screen from resources looked up by name and handles all three taps in one
 * onClick. The code request and the bind request both carry the trimmed phone and, when a user is
 * logged in, its uid; the bind request adds the code. Replies go to BindCodeCallback and
 * BindResultCallback and failures to BindErrorListener, and all of them report back through
 * showToast.
 */
package cn.welrivel.sdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import cn.welrivel.sdk.WelrivelService;
import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.network.UrlConfig;
import cn.welrivel.sdk.util.ResourceUtils;

/**
 * The "bindphone" page of BindPhoneActivity: phone number, SMS code, bind. A bound phone is kept
 * in WelrivelService.userInfo and closes the page, which then reports the result.
 */
public class BindPhoneFragment extends Fragment implements View.OnClickListener {
    EditText phoneInput;
    EditText codeInput;
    TextView getCodeView;
    View commitButton;
    View closeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // Ids are resolved by name through ResourceUtils rather than taken from generated R
        // fields.
        View root = inflater.inflate(ResourceUtils.getResId(context, "layout", "dx_bind_phone_add"), container, false);
        phoneInput = root.findViewById(ResourceUtils.getViewId(context, "dx_bind_phone_add_name"));
        codeInput = root.findViewById(ResourceUtils.getViewId(context, "dx_bind_phone_add_code"));
        getCodeView = root.findViewById(ResourceUtils.getViewId(context, "dx_bind_phone_get_code"));
        commitButton = root.findViewById(ResourceUtils.getViewId(context, "dx_bind_phone_add_commit"));
        closeView = root.findViewById(ResourceUtils.getViewId(context, "dx_bind_phone_close"));
        getCodeView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Close is checked first, so it works even when the phone field is empty.
        if (v == closeView) {
            getActivity().finish();
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        // Both remaining buttons need a phone, so the empty check is done once before branching.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Without a logged-in user the request goes out with the phone (and code) only, and no
        // uid.
        if (WelrivelService.userInfo != null) {
            params.put("uid", WelrivelService.userInfo.uid);
        }
        if (v == getCodeView) {
            ApiClient.postAsyncDefault(UrlConfig.getInstance().buildUrlWithParams(3, "user", "bind_phone_code"), params,
                    new BindCodeCallback(this), new BindErrorListener(this));
        } else if (v == commitButton) {
            String code = codeInput.getText().toString().trim();
            // The code is checked only for the bind tap; requesting a code needs just the phone.
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            params.put("code", code);
            // The phone is also handed to BindResultCallback, so it can store the exact number
            // that was sent.
            ApiClient.postAsyncDefault(UrlConfig.getInstance().buildUrlWithParams(3, "user", "bind_phone"), params,
                    new BindResultCallback(this, phone), new BindErrorListener(this));
        }
    }

    final void showToast(String text) {
        // A reply may arrive after the fragment has left its activity; the toast is then skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
