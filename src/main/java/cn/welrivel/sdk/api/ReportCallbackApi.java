package cn.welrivel.sdk.api;

/**
 * Answer of a report request (play time, real-name query); data is a DialogInfo or a JSON string.
 */
public interface ReportCallbackApi {
    void onReportResult(int requestCode, Object data);
}
