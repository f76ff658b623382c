/*
 * Prints the top border (isTop true) or the bottom border of a boxed log block at debug level
 * under the given tag.
 */
package com.zenlevo.untung.base.log;

import android.util.Log;

/**
 * 日志边框
 */
public class KLogUtil {

    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
