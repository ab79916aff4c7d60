/*
 * Receives a real-name query's result as a status code and an age.
 */
package naf.sdk.common.abs.innercallbacks;

/**
 * 实名信息查询结果
 */
public interface RealNameCallback {
    void onGetRealNameResult(int realNameStatus, int age);
}
