/*
 * Drives UserStoreManager's save, remove and load across its stores: the SQLite session table,
 * USER.DAT and the properties file. setUp resets the SessionStore singleton by reflection and
 * gives the manager fresh file stores and a single-thread executor. Store work runs on that
 * executor and its results are posted to the main looper, so every step ends in flush(), which
 * waits for the queued tasks and then drains the looper before the test asserts. The tests cover
 * newest-first order, encoded names, removal, the merging of the database and USER.DAT into each
 * other, and the import of the properties file when both are empty.
 */
package cn.welrivel.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.welrivel.sdk.WelrivelSdk;
import cn.welrivel.sdk.model.SavedAccount;
import cn.welrivel.sdk.session.SessionStore;
import cn.welrivel.sdk.util.FileUtils;
import cn.welrivel.sdk.util.StringCodec;

/**
 * The account stores behind the login page's dropdown: SQLite (SessionStore), USER.DAT and the
 * legacy properties file, driven through UserStoreManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserStoreManagerTest {
    private Application app;
    private UserStoreManager manager;
    private ExecutorService executor;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The SDK gets this test's application before any store is built, since the stores write
        // under its files and database.
        WelrivelSdk.getInstance().initApplication(app);
        // The singletons outlive a test; give them this test's application and files.
        Field session = SessionStore.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
        manager = UserStoreManager.getInstance();
        manager.primaryStore = null;
        manager.fileStore = new DatUserStore();
        manager.propertiesStore = new PropertiesUserStore();
        // With one thread, store tasks run in the order they were submitted, which flush() relies
        // on.
        executor = Executors.newSingleThreadExecutor();
        manager.setExecutor(executor);
    }

    @Test
    public void savedAccountsLoadNewestFirstAndAreStoredEncoded() throws Exception {
        manager.saveUser(user("小明", "pw1", null), app);
        flush();
        // The pauses keep the saves apart in time, so the newest-first order checked below does
        // not rest on a tie.
        Thread.sleep(5);
        manager.saveUser(user("bob", "pw2", "102"), app);
        flush();
        Thread.sleep(5);
        manager.saveUser(user("小明", "pw3", null), app);
        flush();

        // Three saves, two accounts: the second save of the same name, with no user id, replaces
        // the first, so pw3 is loaded, and it comes ahead of bob because it was saved last.
        List<SavedAccount> users = load().users;
        assertEquals(2, users.size());
        assertEquals("小明", users.get(0).getUserName());
        assertEquals("pw3", users.get(0).getPassword());
        assertEquals("bob", users.get(1).getUserName());

        // Re-saving an account without a user id updates its row instead of adding one.
        SQLiteDatabase db = app.openOrCreateDatabase("user_db", 0, null);
        // The table is read directly: a single row with a null id, whose name column holds
        // StringCodec.encode's form of the name, not the plain text.
        Cursor rows = db.rawQuery("select user_name from session where user_id is null", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(StringCodec.encode("小明"), rows.getString(0));
        assertFalse("小明".equals(rows.getString(0)));
        rows.close();
        // USER.DAT is read back as text; the plain name must not appear anywhere in it.
        String dat = FileUtils.readFile(new File(app.getExternalFilesDir(null), "USER.DAT").getAbsolutePath());
        assertFalse(dat.contains("小明"));
    }

    @Test
    public void removedAccountIsGoneFromBothStores() throws Exception {
        SavedAccount alice = user("alice", "pw1", "101");
        manager.saveUser(alice, app);
        flush();
        manager.removeUser(alice, app);
        flush();

        // Once both stores are empty, loadUsers reports this error through onError instead of
        // calling onLoaded with an empty list.
        assertEquals("加载不到数据", load().error);
    }

    @Test
    public void disjointDatabaseAndFileAreMergedIntoBoth() throws Exception {
        // alice is only in the database and bob only in USER.DAT; a single load must leave both
        // accounts in each store.
        new DbUserStore(app).saveUser(user("alice", "pw1", "101"), app);
        manager.fileStore.saveUser(user("bob", "pw2", "102"), app);

        assertEquals(2, load().users.size());
        assertEquals(2, SessionStore.getInstance(app).listSessions().size());
        assertEquals(2, manager.fileStore.getAllUsers().size());
    }

    @Test
    public void fileAccountsKeepTheirOrderAndMergeIntoAnOverlappingDatabase() throws Exception {
        for (String name : new String[] {"a", "b", "c"}) {
            manager.fileStore.saveUser(user(name, "pw", "10" + name), app);
        }
        // The account saved last to the file (c) loads first.
        assertEquals("c", load().users.get(0).getUserName());

        // The database now holds a, which the file also has, and d: the merge counts a once,
        // giving four in the list and four in the table.
        new DbUserStore(app).saveUser(user("a", "pw", "10a"), app);
        new DbUserStore(app).saveUser(user("d", "pw", "10d"), app);
        assertEquals(4, load().users.size());
        assertEquals(4, SessionStore.getInstance(app).listSessions().size());
    }

    @Test
    public void emptyStoresImportThePropertiesFileIntoUserDat() throws Exception {
        // For a properties entry, the old id becomes the loaded user name rather than the account
        // name, and loading copies it into USER.DAT.
        SavedAccount legacy = user("ignored", "pw1", null);
        legacy.setOldId("old01");
        manager.propertiesStore.saveUser(legacy, app);

        List<SavedAccount> users = load().users;
        assertEquals(1, users.size());
        assertEquals("old01", users.get(0).getUserName());
        assertEquals("old01", manager.fileStore.getAllUsers().get(0).getUserName());
    }

    private static SavedAccount user(String name, String password, String userId) {
        SavedAccount user = new SavedAccount();
        user.setAccount(name);
        user.setPassword(password);
        user.setUserId(userId);
        return user;
    }

    /**
     * loadUsers answers through the executor and the main looper, so the result is filled in only
     * after flush().
     */
    private Result load() throws Exception {
        Result result = new Result();
        manager.loadUsers(result);
        flush();
        return result;
    }

    /** Waits for the store tasks, then runs what they posted to the main thread. */
    private void flush() throws Exception {
        // Waiting on an empty task means waiting for every task queued before it, since one thread
        // runs them in order.
        executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        // idle() runs the callbacks the store tasks posted to the main looper, here on the test
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * users starts as an empty list, so a test that only gets onError can still read it; error
     * stays null unless onError ran.
     */
    static class Result implements UserListCallback {
        List<SavedAccount> users = new ArrayList<>();
        String error;

        @Override
        public void onLoaded(List<SavedAccount> list) {
            users = list;
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }
    }
}
