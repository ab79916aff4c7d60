package cn.welrivel.sdk.contract;

/**
 * 处理返回键的页面。isReady 返回 true 表示返回键已被处理。
 */
public interface BackHandler {
    boolean isReady();

    void onBack();
}
