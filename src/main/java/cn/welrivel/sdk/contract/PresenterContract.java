/*
 * Implemented by presenters; declares one method and holds no state.
 */
package cn.welrivel.sdk.contract;

/**
 * presenter 一侧的契约：发请求前先取得应用上下文。
 */
public interface PresenterContract {
    void loadContext();
}
