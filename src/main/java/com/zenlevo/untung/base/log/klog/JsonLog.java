/*
 * Pretty-prints a JSON object or array with 4-space indentation and logs it at debug level, header
 * first, between the two border lines from KLogUtil.printLine, with each line prefixed by "║ ".
 */
package com.zenlevo.untung.base.log.klog;

import android.util.Log;

import com.zenlevo.untung.base.log.KLog;
import com.zenlevo.untung.base.log.KLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {
  public static void printJson(String tag, String msg, String headString) {

    String message;

    try {
      if (msg.startsWith("{")) {
        JSONObject jsonObject = new JSONObject(msg);
        message = jsonObject.toString(4);//返回格式化的json字符串，其中的数字4是缩进字符数
      } else if (msg.startsWith("[")) {
        JSONArray jsonArray = new JSONArray(msg);
        message = jsonArray.toString(4);
      } else {
        message = msg;
      }
    } catch (JSONException e) {
      // Text that starts like JSON but fails to parse is logged as it is.
      message = msg;
    }

    KLogUtil.printLine(tag, true);
    message = headString + KLog.LINE_SEPARATOR + message;
    // Splitting the text lets each line of the header and body get the border prefix on its own.
    String[] lines = message.split(KLog.LINE_SEPARATOR);
    for (String line : lines) {
      Log.d(tag, "║ " + line);
    }
    KLogUtil.printLine(tag, false);
  }

}
