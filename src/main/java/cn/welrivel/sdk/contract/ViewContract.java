package cn.welrivel.sdk.contract;

/**
 * 页面一侧的契约：presenter 在构造时通过 setPresenter 把自己交给页面。
 */
public interface ViewContract<T> {
    void setPresenter(T presenter);
}
