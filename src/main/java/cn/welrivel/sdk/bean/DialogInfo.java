package cn.welrivel.sdk.bean;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import cn.welrivel.sdk.network.ApiClient;
import cn.welrivel.sdk.util.LogUtil;

import lombok.Getter;

import naf.sdk.common.bean.BaseResultInfo;

/**
 * The play-time report's answer: how long the user may still play and the anti-addiction dialog
 * to show (type 0 shows the play-time text, others the content).
 */
@Getter
public class DialogInfo extends BaseResultInfo {
    @SerializedName("remain_time")
    private int remainTime;
    @SerializedName("type")
    private int type;
    @SerializedName("close_type")
    private int closeType;
    @SerializedName("content")
    private String content;
    @SerializedName("playtime_info")
    private PlaytimeInfo playtimeInfo;

    @Getter
    public static class PlaytimeInfo {
        @SerializedName("text")
        private String text;
    }

    /**
     * Returns a new DialogInfo read from the reply, or null when the reply is not JSON.
     */
    public DialogInfo parse(String response) {
        try {
            return ApiClient.parseResponse(response, DialogInfo.class);
        } catch (JsonParseException e) {
            LogUtil.error("f_sdk", "play-time reply: " + e.getMessage());
            return null;
        }
    }
}
