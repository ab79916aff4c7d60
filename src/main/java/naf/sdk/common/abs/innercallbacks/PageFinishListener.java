/*
 * Callback with one no-argument method, called when a page finishes.
 */
package naf.sdk.common.abs.innercallbacks;

/**
 * 单个内部窗口事件监听
 */
public interface PageFinishListener {
    void pageFinish();
}
