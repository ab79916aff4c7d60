package cn.welrivel.sdk.contract;

/**
 * 处理返回键的页面。onBackPressed 返回 true 表示返回键已被处理。
 */
public interface BackHandler {
    boolean onBackPressed();

    void onBack();
}
