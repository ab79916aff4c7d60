/*
 * Eagerly created singleton. Its init only logs the package name, and its two channel methods both
 * end in ChannelStatistics.record with the same arguments.
 */
package cn.welrivel.sdk.stats;

import android.app.Application;

import cn.welrivel.sdk.core.ChannelStatistics;
import cn.welrivel.sdk.util.LogUtil;

/**
 * Application-side entry of the channel statistics; the channel it records is kept by
 * ChannelStatistics.
 */
public class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        LogUtil.debug("f_sdk", "统计初始化 " + application.getPackageName());
    }

    public void setChannelInfo(String channelName, String channelVersion) {
        ChannelStatistics.getInstance().record(channelName, channelVersion);
    }

    /**
     * Same effect as setChannelInfo, which it calls with unchanged arguments.
     */
    public void recordChannel(String channelName, String channelVersion) {
        setChannelInfo(channelName, channelVersion);
    }
}
