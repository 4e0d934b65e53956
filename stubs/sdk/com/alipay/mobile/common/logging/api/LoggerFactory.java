// Stand-in for the mobile platform's logging: the trace logger writes to the Android log, the
// monitor logger writes business reports there too.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import java.util.Map;

public class LoggerFactory {

    public static class TraceLogger {

        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void warn(String tag, String msg) {
            Log.w(tag, msg);
        }

        public void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        public void error(String tag, String msg, Throwable t) {
            Log.e(tag, msg, t);
        }

        public void error(String tag, Throwable t) {
            Log.e(tag, String.valueOf(t), t);
        }
    }

    public static class MonitorLogger {

        public void mtBizReport(String bizName, String subName, String failCode, Map<String, String> extParams) {
            Log.w("MonitorLogger", bizName + " " + subName + " " + failCode + " " + extParams);
        }
    }

    private static final TraceLogger TRACE = new TraceLogger();
    private static final MonitorLogger MONITOR = new MonitorLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static MonitorLogger getMonitorLogger() {
        return MONITOR;
    }
}
