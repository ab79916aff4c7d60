/*
 * Common entry point for the main-thread and background delivery paths.
 */
package cn.welrivel.sdk.eventbus;

interface Poster {
    void enqueue(Subscription subscription ,Event event);
}
