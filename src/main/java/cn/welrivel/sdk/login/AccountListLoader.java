/*
 * Receives stored accounts from UserStoreManager and copies them into the list shared with the
 * dropdown adapter, then tells the adapter to redraw.
 */
package cn.welrivel.sdk.login;

import cn.welrivel.sdk.account.AccountAdapter;
import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.cache.UserListCallback;

import java.util.List;

class AccountListLoader implements UserListCallback {
    final AccountLoginFragment owner;
    final List accounts;
    final AccountAdapter adapter;

    AccountListLoader(AccountLoginFragment owner, List accounts, AccountAdapter adapter) {
        this.owner = owner;
        this.accounts = accounts;
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(List<SavedAccount> list) {
        // The list is cleared and refilled in place rather than replaced, because the adapter and
        // the item click listener hold this same reference.
        accounts.clear();
        accounts.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Load errors are ignored, so the list keeps whatever it held before.
     */
    @Override
    public void onError(String msg) {

    }
}
