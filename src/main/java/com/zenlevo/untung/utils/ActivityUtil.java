/*
 * Keeps a process-wide registry of live activities so any code can finish all of them or all but
 * some, check whether an activity class is open, or fetch the most recently registered one.
 * Activities must call onCreate and onDestroy from their own lifecycle for the list to stay
 * accurate. Registration order is what makes the last element the top. A one-second click throttle
 * sits alongside and shares no state with the registry.
 */
package com.zenlevo.untung.utils;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * the activity tools.
 */

public class ActivityUtil {

    /**
     * the activities which has a run
     */
    private static final List<Activity> ACTIVITY_LIST = new CopyOnWriteArrayList<>();
    /**
     * Minimum gap in milliseconds used by isFastClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    /**
     * clear all run activities.
     */
    public static void clearActivity() {
        // The copy-on-write list lets the loop walk a snapshot, and the lock keeps new
        // registrations out until clear() runs.
        synchronized (ACTIVITY_LIST) {
            for (Activity activity : ACTIVITY_LIST) {
                activity.finish();
            }
            ACTIVITY_LIST.clear();
        }
    }

    public static void clearActivityWithout(Activity activity) {
        synchronized (ACTIVITY_LIST) {
            for (Activity act : ACTIVITY_LIST) {
                if (activity == act) {
                    continue;
                }
                act.finish();
            }
            ACTIVITY_LIST.clear();
            // Only the kept activity is re-added; if it was never registered, it becomes
            // registered here.
            ACTIVITY_LIST.add(activity);
        }
    }

    public static void clearActivityWithout(Class<?>... targets) {
        synchronized (ACTIVITY_LIST) {
            boolean isKill;
            for (Activity activity : ACTIVITY_LIST) {
                isKill = true;
                for (Class<?> target : targets) {
                    if (activity.getClass().equals(target)) {
                        isKill = false;
                    }
                }
                if (isKill) {
                    activity.finish();
                    // Removing inside the loop is allowed because the copy-on-write iterator walks
                    // a snapshot taken before the loop.
                    ACTIVITY_LIST.remove(activity);
                }
            }
        }
    }

    public static boolean containsActivity(Class<? extends Activity> clazz) {
        synchronized (ACTIVITY_LIST) {
            for (Activity activity : ACTIVITY_LIST) {
                if (activity.getClass().equals(clazz)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void onCreate(Activity activity) {
        synchronized (ACTIVITY_LIST) {
            ACTIVITY_LIST.add(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        synchronized (ACTIVITY_LIST) {
            ACTIVITY_LIST.remove(activity);
        }
    }

    public static Activity getTopActivity() {
        // Returns null when nothing is registered; reads without taking the lock.
        return ACTIVITY_LIST.isEmpty() ? null : ACTIVITY_LIST.get(ACTIVITY_LIST.size() - 1);
    }

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // Returns true when at least 1000 ms have passed since the previous call, so the first
        // call is true. A call 400 ms later returns false and still moves the timestamp, so a call
        // 900 ms after that is also false.
        if (timeInterval >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }
}
