/*
 * Stores the OAID string from a successful fetch in the static OaidHolder.oaid field, or an empty
 * string on failure.
 */
package cn.welrivel.sdk.oaid;

class DefaultCallback implements OaidCallback {

    @Override
    public void onSuccess(String oaid) {
        OaidHolder.oaid = oaid;
    }

    @Override
    public void onFailure(Exception ex) {
        OaidHolder.oaid = "";
    }
}
