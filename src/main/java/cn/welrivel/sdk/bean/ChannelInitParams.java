package cn.welrivel.sdk.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * What WelrivelChannelSdk hands to the channel init. PayFlowController reads the platform game id
 * as the app id, the package id as the channel code and the ad plan id as the game channel.
 */
@Setter
public class ChannelInitParams {
    @Getter
    private String gameId;
    private String packageId;
    private String pfGameId;
    private String gameName;
    private String tfPlanId;
    private boolean landscape;
    private int width;
    private int height;
    /**
     * Nothing hands a session token to the init, so it stays null.
     */
    @Getter
    @Setter(lombok.AccessLevel.NONE)
    private String sessionToken;

    public String getAppId() {
        return pfGameId;
    }

    public String getChannelCode() {
        return packageId;
    }

    public String getGameChannel() {
        return tfPlanId;
    }
}
