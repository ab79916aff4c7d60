/*
 * Generic callback that hands back either a typed result on success or an integer code with a
 * message on failure.
 */
package naf.sdk.common.abs.innercallbacks;

public interface ApiCallback<T> {
    void onSuccess(T t);

    void onFailed(int code, String msg);
}
