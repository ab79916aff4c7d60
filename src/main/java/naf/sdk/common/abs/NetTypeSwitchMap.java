/*
 * Turns a NetType's ordinal into a case number (WIFI 1, MOBILE 2, NONE 3) for switches over
 * NetType.
 */
package naf.sdk.common.abs;

import naf.sdk.common.abs.net.NetType;

// NetType 在 switch 中使用的序号映射表
class NetTypeSwitchMap {
    /**
     * Sized from NetType.values(), so unmapped ordinals read 0; each store catches
     * NoSuchFieldError so a missing constant does not stop class loading.
     */
    static final int[] $SwitchMap$naf$sdk$common$abs$net$NetType = new int[NetType.values().length];

    static {
        try {
            $SwitchMap$naf$sdk$common$abs$net$NetType[NetType.WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$naf$sdk$common$abs$net$NetType[NetType.MOBILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$naf$sdk$common$abs$net$NetType[NetType.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
