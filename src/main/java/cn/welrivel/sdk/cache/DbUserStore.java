package cn.welrivel.sdk.cache;

import android.app.Application;
import android.content.Context;

import cn.welrivel.sdk.model.AccountInfo2;
import cn.welrivel.sdk.session.SessionStore;

import java.util.List;

class DbUserStore implements UserStore {

    Context appContext;

    public DbUserStore(Context context) {
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public void saveUser(AccountInfo2 userInfo, Context context) {
        SessionStore.getInstance(context).save(userInfo);
    }

    @Override
    public void removeUser(AccountInfo2 userInfo, Context context) {
        SessionStore.getInstance(context).deleteByUserId(userInfo.getUserId());
    }

    @Override
    public AccountInfo2 getFirstUser(Context context) {
        List<AccountInfo2> list = SessionStore.getInstance(context).listSessions();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<AccountInfo2> getAllUsers() {
        List<AccountInfo2> list = SessionStore.getInstance(appContext).listSessions();
        return list;
    }
}
