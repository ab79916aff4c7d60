/*
 * Removes one account on the executor thread, first from USER.DAT by user name and then from the
 * database store by user id. It creates the database store first if no earlier task has.
 */
package cn.welrivel.sdk.cache;

import android.content.Context;

import cn.welrivel.sdk.model.SavedAccount;

class RemoveTask implements Runnable {
    final UserStoreManager outer;
    final SavedAccount user;
    final Context context;

    RemoveTask(UserStoreManager outer, SavedAccount user, Context context) {
        this.outer = outer;
        this.user = user;
        this.context = context;
    }

    @Override
    public void run() {
        // 先移除文件
        outer.fileStore.removeUser(user, context);

        if (outer.primaryStore == null) {
            outer.primaryStore = new DbUserStore(context);
        }
        // 再从主存储移除
        outer.primaryStore.removeUser(user, context);
    }
}
