/*
 * Unchecked exception for OAID errors, built either from a message or from a wrapped cause.
 */
package cn.welrivel.sdk.oaid;

public final class OaidException extends RuntimeException {

    public OaidException(String message) {
        super(message);
    }

    public OaidException(Throwable cause) {
        super(cause);
    }
}
