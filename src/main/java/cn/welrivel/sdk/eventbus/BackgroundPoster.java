/*
 * Runs BACKGROUND subscribers off the posting thread. Enqueue adds a pending post and starts a
 * worker on the bus's executor only when none is running, and the worker drains the queue until it
 * stays empty. The running flag is guarded by this object's lock.
 */
package cn.welrivel.sdk.eventbus;

final class BackgroundPoster implements Poster, Runnable{
   private final PendingPostQueue queue;
   private volatile boolean running = false;
    private final EventBus eventBus;

    public BackgroundPoster(EventBus eventBus) {
        this.queue = new PendingPostQueue();
        this.eventBus = eventBus;
    }

    @Override
    public void enqueue(Subscription subscription, Event event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                eventBus.getExecutorService().execute(this);
            }
        }
    }


    @Override
    public void run() {
        boolean stopped = false;
        try {
            try {
                while (true) {
                    // Waits up to one second for more work, so a worker lingers briefly instead of
                    // exiting after each event.
                    PendingPost pendingPost = queue.pollTimeout(1000);
                    if (pendingPost == null) {
                        // The empty check is repeated under the same lock that enqueue uses. An
                        // item enqueued before this point is picked up here, and one enqueued
                        // after it sees running as false and starts a new worker, so no item is
                        // stranded.
                        synchronized (this) {
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                running = false;
                                stopped = true;
                                return;
                            }
                        }
                    }
                    eventBus.deliverPending(pendingPost);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } finally {
            // Clears running after an interrupt, so the next enqueue starts a new worker. A worker
            // that stopped above already cleared it under the lock, and a new worker may own it now.
            if (!stopped) {
                running = false;
            }
        }
    }
}
