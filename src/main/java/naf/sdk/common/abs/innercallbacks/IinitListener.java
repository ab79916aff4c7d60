package naf.sdk.common.abs.innercallbacks;

import java.util.Map;

/**
 * 渠道sdk初始化结果; params may be null when the channel has nothing to hand back.
 */
public interface IinitListener {
    void initSuc(Map<String, String> params);

    void initFailed(String msg);
}
