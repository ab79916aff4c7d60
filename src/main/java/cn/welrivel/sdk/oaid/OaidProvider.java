/*
 * A source of OAID values that reports whether it is supported and delivers its result through an
 * OaidCallback.
 */
package cn.welrivel.sdk.oaid;

public interface OaidProvider {

    boolean isSupported();

    void fetch(OaidCallback callback);
}
