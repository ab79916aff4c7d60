/*
 * Runs on the main thread after LoadTask posts it and hands the sorted account list to the
 * caller's onLoaded callback.
 */
package cn.welrivel.sdk.cache;

import java.util.ArrayList;

class DeliverTask implements Runnable {
    final LoadTask outer;
    final ArrayList users;

    DeliverTask(LoadTask outer, ArrayList users) {
        this.outer = outer;
        this.users = users;
    }

    @Override
    public void run() {
        outer.callback.onLoaded(users);
    }
}
