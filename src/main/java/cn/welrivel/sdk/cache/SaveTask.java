/*
 * Saves one account on the executor thread, first to USER.DAT, where the account moves to the
 * front, and then to the database store, which is created here if no earlier task has.
 */
package cn.welrivel.sdk.cache;

import android.content.Context;

import cn.welrivel.sdk.model.SavedAccount;

class SaveTask implements Runnable {
    final UserStoreManager outer;
    final SavedAccount user;
    final Context context;

    SaveTask(UserStoreManager outer, SavedAccount user, Context context) {
        this.outer = outer;
        this.user = user;
        this.context = context;
    }

    @Override
    public void run() {
        // 先保存到文件
        outer.fileStore.saveUser(user, context);

        if (outer.primaryStore == null) {
            outer.primaryStore = new DbUserStore(context);
        }
        // 再保存到主存储
        outer.primaryStore.saveUser(user, context);
    }
}
