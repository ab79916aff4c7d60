/*
 * Posted to the main thread when no store yields any account; it reports this through onError.
 */
package cn.welrivel.sdk.cache;

class NoDataTask implements Runnable {
    final LoadTask task;

    NoDataTask(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("加载不到数据");
    }
}
