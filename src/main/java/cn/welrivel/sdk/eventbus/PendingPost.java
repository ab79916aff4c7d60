/*
 * Reusable wrapper that pairs an event with its target subscription and also serves as a node in
 * PendingPostQueue's linked list. A shared pool, locked on itself, hands out instances and takes
 * them back.
 */
package cn.welrivel.sdk.eventbus;

import java.util.ArrayList;
import java.util.List;

final class PendingPost {

    private static final List<PendingPost> pool = new ArrayList<>();

    Event event;
    Subscription subscription;
    // 作为PendingPostQueue
    PendingPost next;

    public PendingPost(Event event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    static PendingPost obtain(Subscription subscription, Event event) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Takes the last pooled entry and overwrites all three fields, so no state from
                // its previous use remains.
                PendingPost pendingPost = pool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(event, subscription);
    }

    static void recycle(PendingPost pendingPost) {
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (pool) {
            // The pool stops growing at 10000 entries; any extra recycled posts are left for the
            // garbage collector.
            if (pool.size() < 10000) {
                pool.add(pendingPost);
            }
        }
    }


}
