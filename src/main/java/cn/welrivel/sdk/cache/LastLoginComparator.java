/*
 * Orders accounts newest login first for LoadTask's sort, e.g. times 200 and 100 sort as 200 then
 * 100; equal times compare as 0, and because Collections.sort is stable those accounts keep their
 * merged order.
 */
package cn.welrivel.sdk.cache;

import cn.welrivel.sdk.model.SavedAccount;

import java.util.Comparator;

class LastLoginComparator implements Comparator<SavedAccount> {
    final LoadTask outer;

    LastLoginComparator(LoadTask outer) {
        this.outer = outer;
    }

    @Override
    public int compare(SavedAccount user1, SavedAccount user2) {
        return compareByLastLoginTime(user1, user2);
    }

    /**
     * 按上次登录时间排序的比较方法
     * (降序排列)
     */
    public int compareByLastLoginTime(SavedAccount user1, SavedAccount user2) {
        // 按最新上次登录时间进行降序排序
        return Long.compare(user2.getLastLoginTime(), user1.getLastLoginTime());
    }
}
