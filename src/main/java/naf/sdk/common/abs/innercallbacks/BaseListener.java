/*
 * Listener with one method that receives a single string value, passed as ext.
 */
package naf.sdk.common.abs.innercallbacks;

public interface BaseListener {
    void onResult(String ext);
}
