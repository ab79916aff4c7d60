/*
 * Resets the dropdown arrow to its down image whenever the account popup closes, including after
 * an outside tap, so the arrow always matches the popup state.
 */
package cn.welrivel.sdk.login;

import android.content.Context;
import android.widget.PopupWindow;

import cn.welrivel.sdk.util.ResourceUtils;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final AccountLoginFragment owner;
    final Context context;

    PopupDismissListener(AccountLoginFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onDismiss() {
        owner.dropdownArrow.setImageResource(ResourceUtils.getDrawableId(context, "dx_login_register_arrow_down"));
    }
}
