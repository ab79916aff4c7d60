package fusion.communal.utils.various;

import android.util.Log;

import java.util.Locale;

class OaidCallbackImpl implements OaidManager.OaidCallback {

    final OaidHelper owner;

    OaidCallbackImpl(OaidHelper owner){
        this.owner = owner;
    }

    @Override
    public void onResult(boolean supported, String oaid, String vaid, String aaid) {
        // Only a supported result is saved. vaid and aaid are ignored, and an unsupported result
        // does not mark loaded.
        if (supported) {
            Log.e("miit: ", String.format(Locale.getDefault(), "oaid:%s ", oaid));
            OaidHelper.saveOaid(oaid);
        } else {
            Log.e("miit: ", "当前游戏找不到miit，或者当前手机不支持OAID");
        }
    }
}
