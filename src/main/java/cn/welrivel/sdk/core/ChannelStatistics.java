package cn.welrivel.sdk.core;

import cn.welrivel.sdk.util.LogUtil;

/**
 * 渠道统计: keeps the channel name and version, and files each reported player event (type, event
 * id, description) under them in the log.
 */
public class ChannelStatistics {
    private static final String TAG = "f_sdk";
    private static final ChannelStatistics instance = new ChannelStatistics();
    private String channelName;
    private String channelVersion;

    public static ChannelStatistics getInstance() {
        return instance;
    }

    public void record(String channelName, String channelVersion) {
        this.channelName = channelName;
        this.channelVersion = channelVersion;
        LogUtil.debug(TAG, "统计渠道 " + channelName + " " + channelVersion);
    }

    public void report(String type, String eventId, String desc) {
        LogUtil.debug(TAG, "统计事件 " + channelName + " " + channelVersion + " type:" + type + " id:" + eventId + " " + desc);
    }
}
