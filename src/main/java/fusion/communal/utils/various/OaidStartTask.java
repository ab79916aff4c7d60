/*
 * Runnable that requests the OAID through an OaidManager built with the helper's callback and this
 * class's loader.
 */
package fusion.communal.utils.various;

class OaidStartTask implements Runnable {

    final OaidHelper owner;

    OaidStartTask(OaidHelper helper) {
        this.owner = helper;
    }

    @Override
    public void run() {
        OaidManager oaidManager = new OaidManager(owner.callback, this.getClass().getClassLoader());
        oaidManager.requestOaid(OaidHelper.appContext);
    }
}
