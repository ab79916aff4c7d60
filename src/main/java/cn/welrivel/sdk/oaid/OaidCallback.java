/*
 * Receives the result of an OAID fetch: the value on success, or the exception on failure.
 */
package cn.welrivel.sdk.oaid;

public interface OaidCallback {

    void onSuccess(String oaid);

    void onFailure(Exception ex);
}
