/*
 * Handles one row's clear button: it removes the account at the stored position from the adapter's
 * list, deletes it from the user store, then tells the adapter to redraw.
 */
package cn.welrivel.sdk.account;

import android.view.View;

import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.cache.UserStoreManager;

class DeleteClickListener implements View.OnClickListener {
    final AccountAdapter adapter;
    final int position;

    DeleteClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SavedAccount accountInfo = adapter.items.remove(position);
        UserStoreManager manager = UserStoreManager.getInstance();
        manager.removeUser(accountInfo, adapter.context);
        adapter.notifyDataSetChanged();
    }
}
