package fusion.communal.utils.various;

import android.util.Log;

import java.util.Locale;

class OaidCallbackImpl implements OaidManager.OaidCallback {

    final OaidHelper owner;

    OaidCallbackImpl(OaidHelper owner){
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSupport, String oaid, String oaidKey, String methodStr) {
        // Only a supported result is saved. oaidKey and methodStr are ignored, and an unsupported
        // result does not mark loaded.
        if (isSupport) {
            Log.e("miit: ", String.format(Locale.getDefault(), "oaid:%s ", oaid));
            OaidHelper.saveOaid(oaid);
        } else {
            Log.e("miit: ", "当前游戏找不到miit，或者当前手机不支持OAID");
        }
    }
}
