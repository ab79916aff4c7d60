/*
 * The four network kinds, AUTO, WIFI, MOBILE and NONE, that a NetSubscribe annotation can name.
 */
package naf.sdk.common.abs.net;

public enum NetType {
    AUTO, WIFI, MOBILE, NONE;

}
