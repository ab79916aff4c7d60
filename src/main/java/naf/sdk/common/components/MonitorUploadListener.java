/*
 * Forwards each map of monitor log key-value data that MonitorManage produces straight to
 * NafApi.uploadMonitorLog, unchanged; the held activity is not used.
 */
package naf.sdk.common.components;

import com.collect.monitor.sdk.MonitorManage;

import java.util.Map;

import naf.sdk.common.abs.NafApi;

class MonitorUploadListener implements MonitorManage.uploadMonitorLogListener {
    final NafWelcomeActivity activity;

    MonitorUploadListener(NafWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void uploadData(Map<String, String> data) {
        NafApi.uploadMonitorLog(data);
    }
}
