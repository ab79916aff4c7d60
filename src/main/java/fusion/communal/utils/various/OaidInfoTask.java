/*
 * Runnable that asks the OaidHolder library for the OAID, but only when OaidSupport reports
 * support. A non-empty id goes to the helper's callback as both oaid and aaid. An empty id or an
 * exception schedules the fallback lookup, while an unsupported device gets neither a result nor a
 * fallback.
 */
package fusion.communal.utils.various;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import cn.welrivel.sdk.oaid.OaidHolder;
import cn.welrivel.sdk.oaid.OaidSupport;

class OaidInfoTask implements Runnable {

    final OaidHelper oaidHelper;

    OaidInfoTask(OaidHelper oaidHelper){

        this.oaidHelper = oaidHelper;
    }


    @Override
    public void run() {
        if (OaidSupport.isSupported(OaidHelper.appContext)) {
            try {
                // The cast to Application works because getInstance stored an application context.
                OaidHolder.init((Application) OaidHelper.appContext.getApplicationContext());

                String oaid = OaidHolder.getOaid(OaidHelper.appContext);

                Log.e("f_sdk", "getInfoId: " + oaid);
                if (!TextUtils.isEmpty(oaid)) {
                    oaidHelper.callback.onResult(true, oaid, null,oaid);
                } else {
                    oaidHelper.requestOaidFallback();
                }
            } catch (Exception e) {
                // The fallback is scheduled and the exception only printed: uncaught on the
                // executor thread it would end the process.
                oaidHelper.requestOaidFallback();
                e.printStackTrace();
            }

        }
    }
}
