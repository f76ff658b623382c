package com.zenlevo.untung.base.log;

import com.zenlevo.untung.base.log.klog.BaseLog;

/**
 * 日志工具: error-level logs, split into lines the platform's log takes, shown only once enabled.
 */
public class KLog {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final String DEFAULT_TAG = "KLog";
    private static boolean isShowLog = false;

    public static void init(boolean showLog) {
        isShowLog = showLog;
    }

    public static void e(Object msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (isShowLog) {
            BaseLog.printDefault(5, tag, String.valueOf(msg));
        }
    }
}
