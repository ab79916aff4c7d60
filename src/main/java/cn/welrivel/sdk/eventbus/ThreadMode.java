package cn.welrivel.sdk.eventbus;

public enum ThreadMode {

    /**
     * 当前的post 线程
     */
    POSTING,
    /**
     * 主线程
     */
    MAIN,
    /**
     * 子线程
     */
    BACKGROUND,
    ;

}
