/*
 * Runs on the manager's executor to gather saved accounts and posts the result to the main thread.
 * It merges the database store with USER.DAT and writes missing users back to both, and falls back
 * to the properties file only when both are empty. It then renames accounts by oldId, sorts them
 * newest login first and posts either DeliverTask or NoDataTask.
 */
package cn.welrivel.sdk.cache;

import android.app.Application;
import android.text.TextUtils;

import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.model.SavedAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class LoadTask implements Runnable {
    final UserStoreManager outer;
    final UserListCallback callback;

    LoadTask(UserStoreManager outer, UserListCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        Application application = WelrivelSdk.getInstance().getApplication();
        // The database store is created on first use with the application context.
        if (outer.primaryStore == null) {
            outer.primaryStore = new DbUserStore(application);
        }
        List<SavedAccount> list = outer.primaryStore.getAllUsers();

        List<SavedAccount> fileList = outer.fileStore.getAllUsers();

        // 主存储无数据时使用文件数据
        if (list == null || list.size() <= 0) {
            list = fileList;
        } else {
            // Lists that are equal element by element skip the merge; otherwise the result keeps
            // database order with file-only users appended, e.g. database [A, B] and file [B, C]
            // give [A, B, C].
            if (fileList != null && !fileList.equals(list)) {
                // 使用 LinkedHashSet 保持原始顺序
                Set<SavedAccount> primaryUsers = new LinkedHashSet<>(list);
                Set<SavedAccount> fileUsers = new LinkedHashSet<>(fileList);

                // 文件中有主存储没有的用户时，合并后写回两个存储
                if (!primaryUsers.containsAll(fileUsers)) {
                    primaryUsers.addAll(fileUsers);
                    // 每次保存都会把该用户排到最前，所以倒序保存，保存后顺序与合并结果一致
                    List<SavedAccount> merged = new ArrayList<>(primaryUsers);
                    // E.g. merged [A, B, C] is saved as C, then B, then A, leaving both stores
                    // starting with A, B, C.
                    for (int i = merged.size() - 1; i >= 0; i--) {
                        SavedAccount item = merged.get(i);
                        outer.primaryStore.saveUser(item, application);
                        outer.fileStore.saveUser(item, application);
                    }
                }
                list = new ArrayList<>(primaryUsers);
            }
        }

        if (list == null || list.size() <= 0) {
            // Properties accounts are copied into USER.DAT in list order, so each one lands at the
            // front and [X, Y] is stored as [Y, X]; the delivered list is sorted below in any
            // case.
            list = outer.propertiesStore.getAllUsers();
            if (list != null && list.size() > 0) {
                for (SavedAccount item : list) {
                    // 将 properties 数据保存到 dat 文件里
                    outer.fileStore.saveUser(item, application);
                }
            }
        }

        // 最后做数据的判空操作
        if (list != null && list.size() > 0) {
            // 先复制一份数据列表
            ArrayList<SavedAccount> deliverList = new ArrayList<>(list);
            // 过滤数据
            for (SavedAccount item : deliverList) {
                if (!TextUtils.isEmpty(item.getOldId())) {
                    item.setUserName(item.getOldId());
                }
            }

            // 按上次登录时间进行排序
            Collections.sort(deliverList, new LastLoginComparator(this));

            // 将结果分发给主线程
            outer.mainHandler.post(new DeliverTask(this, deliverList));
        } else {
            // 将结果分发给主线程
            outer.mainHandler.post(new NoDataTask(this));
        }
    }
}
