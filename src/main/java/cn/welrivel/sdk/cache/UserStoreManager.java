/*
 * Single entry point that queues account saves, removals and loads as tasks on an executor and
 * owns the stores those tasks use. Tasks read the package-visible store fields and mainHandler
 * directly, and the database store is created lazily by the first task that needs it. With the
 * default single-thread executor the tasks run one at a time in submission order, so a load sees
 * every earlier save or removal.
 */
package cn.welrivel.sdk.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.welrivel.sdk.model.SavedAccount;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UserStoreManager {

    private ExecutorService executor;
    private final Object lock = new Object();

    /**
     * Null until the first task creates a DbUserStore.
     */
    UserStore primaryStore;
    UserStore fileStore = new DatUserStore();
    UserStore propertiesStore = new PropertiesUserStore();

    Handler mainHandler = new Handler(Looper.getMainLooper());

    private UserStoreManager() {

    }

    // 单例模式的获取实例的方法，确保全局只有一个实例
    public static UserStoreManager getInstance() {
        // 返回内部单例实例
        return InstanceHolder.INSTANCE;
    }

    // 内部静态类，用于持有单例实例
    private static class InstanceHolder {
        // 创建一个 UserStoreManager 的实例
        private static final UserStoreManager INSTANCE = new UserStoreManager();
    }

    /**
     * Tasks submitted after this call go to the given executor, while tasks already queued still
     * run on the previous one; a multi-thread executor gives no ordering between tasks.
     */
    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public void saveUser(SavedAccount userInfo, Context context) {
        if (executor == null) {
            // 单线程执行，保存、删除和加载按提交顺序依次进行
            executor = Executors.newSingleThreadExecutor();
        }

        synchronized (lock) {
            executor.execute(new SaveTask(this, userInfo, context));
        }
    }

    public void removeUser(SavedAccount userInfo, Context context) {
        if (executor == null) {
            // 单线程执行，保存、删除和加载按提交顺序依次进行
            executor = Executors.newSingleThreadExecutor();
        }

        synchronized (lock) {
            executor.execute(new RemoveTask(this, userInfo, context));
        }
    }

    public void loadUsers(UserListCallback callback) {
        if (executor == null) {
            // 单线程执行，保存、删除和加载按提交顺序依次进行
            executor = Executors.newSingleThreadExecutor();
        }

        executor.execute(new LoadTask(this, callback));
    }
}
