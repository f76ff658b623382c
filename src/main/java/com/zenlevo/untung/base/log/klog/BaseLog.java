/*
 * Writes a message to the Android log in slices of at most 4000 characters, sending each slice at
 * the log level picked by the numeric type.
 */
package com.zenlevo.untung.base.log.klog;

import android.util.Log;

public class BaseLog {
  private static final int MAX_LENGTH = 4000;

  public static void printDefault(int type, String tag, String msg) {
    int index = 0;
    int length = msg.length();
    // Counts the full 4000-character slices. For 9000 characters this is 2, so the loop prints
    // 0–4000 and 4000–8000, and the rest, 8000–9000, is printed after it.
    int countOfSub = length / MAX_LENGTH;
    if (countOfSub > 0) {
      for (int i = 0; i < countOfSub; i++) {
        String sub = msg.substring(index, index + MAX_LENGTH);
        printSub(type, tag, sub);
        index += MAX_LENGTH;
      }
      printSub(type, tag, msg.substring(index, length));
    } else {
      printSub(type, tag, msg);
    }
  }

  // type: 1=verbose, 2=debug, 3=info, 4=warn, 5=error, 6=assert
  private static void printSub(int type, String tag, String sub) {
    // A type outside 1 to 6 matches no case, so that slice is not logged.
    switch (type) {
      case 1:
        Log.v(tag, sub);
        break;
      case 2:
        Log.d(tag, sub);
        break;
      case 3:
        Log.i(tag, sub);
        break;
      case 4:
        Log.w(tag, sub);
        break;
      case 5:
        Log.e(tag, sub);
        break;
      case 6:
        Log.wtf(tag, sub);
        break;
    }
  }

}
