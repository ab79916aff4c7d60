/*
 * FIFO singly linked list of PendingPost nodes joined through their next field, with every method
 * synchronized on the queue. Enqueue wakes any waiter in pollTimeout.
 */
package cn.welrivel.sdk.eventbus;

final  class PendingPostQueue {
     private PendingPost head;
     private PendingPost tail;

    /**
     * 入队
     */
    synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("NULL cannot be enqueue");
        }
        // Head and tail are either both null or both set; a head without a tail is rejected.
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            head = tail = pendingPost;
        } else {
            throw new IllegalStateException("head pessent,but no tail");
        }
        notifyAll();
    }

    /**
     * @return 返回pendingPost后值置空
     */
    synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    /**
     * 会阻塞等待 timeout 时间
     */
    synchronized PendingPost pollTimeout(int timeout) throws InterruptedException {
        // Waits only when the queue is empty, and wait releases the lock so enqueue can add an
        // item and notify; after a timeout, poll may still return null.
        if (head == null) {
            wait(timeout);
        }
        return poll();
    }

}
