/*
 * Handles a tap on a row of the saved-account dropdown. The row's SavedAccount fills the
 * fragment's account and password fields, and the popup is then closed if it is open.
 */
package cn.welrivel.sdk.login;

import android.view.View;
import android.widget.AdapterView;

import cn.welrivel.sdk.model.SavedAccount;

import java.util.List;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountLoginFragment owner;
    /**
     * Same list instance the adapter shows and AccountListLoader refills, so position indexes the
     * row the user tapped.
     */
    final List accounts;

    AccountItemClickListener(AccountLoginFragment owner, List accounts) {
        this.owner = owner;
        this.accounts = accounts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SavedAccount accountInfo = (SavedAccount) accounts.get(position);
        String account = accountInfo.getAccount();
        String password = accountInfo.getPassword();
        owner.accountInput.setText(account);
        owner.passwordInput.setText(password);
        // The popup only exists after toggleAccountPopup has run once, hence the null check.
        if (owner.accountPopup != null && owner.accountPopup.isShowing()) {
            owner.accountPopup.dismiss();
        }
    }
}
