/*
 * Package-private class with no members and no behaviour.
 */
package cn.welrivel.sdk.oaid;

class Placeholder {
}
