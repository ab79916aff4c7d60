/*
 * Implements UserStore on top of SessionStore and passes each save, removal and read straight
 * through to it.
 */
package cn.welrivel.sdk.cache;

import android.app.Application;
import android.content.Context;

import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.session.SessionStore;

import java.util.List;

class DbUserStore implements UserStore {

    /**
     * Application context kept for getAllUsers, whose signature has no context parameter; the
     * other methods use the context passed to them.
     */
    Context appContext;

    public DbUserStore(Context context) {
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public void saveUser(SavedAccount userInfo, Context context) {
        SessionStore.getInstance(context).save(userInfo);
    }

    @Override
    public void removeUser(SavedAccount userInfo, Context context) {
        // Removal here is by user id, while the file stores remove by user name.
        SessionStore.getInstance(context).deleteByUserId(userInfo.getUserId());
    }

    @Override
    public SavedAccount getFirstUser(Context context) {
        List<SavedAccount> list = SessionStore.getInstance(context).listSessions();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<SavedAccount> getAllUsers() {
        List<SavedAccount> list = SessionStore.getInstance(appContext).listSessions();
        return list;
    }
}
