/*
 * Pairs a ContentObserver with a one-row query. registerContentObserver subscribes to the external
 * image table, and each change calls the listener's onDataChanged on the main thread.
 * getLatestImage is a separate call that checks the newest row and may call onScreentShotInfo. The
 * registered flag makes registering and onDestory safe to repeat, and onDestory must be called to
 * unsubscribe.
 */
package com.zenlevo.untung.utils.screen;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zenlevo.untung.utils.BaseUtils;

import java.util.Locale;

/**
 * 截屏监听: watches the media store's images; a change is reported, and the newest image, when its
 * name says it is a screenshot taken within the last seconds, is handed on as a ScreentShotInfo.
 */
public class ScreenShotViewModel {

    /**
     * Compared with DATE_ADDED, which is in seconds, so the limit is ten seconds.
     */
    private static final long MAX_AGE_SECONDS = 10;

    public interface OnScreenShotListener {
        void onDataChanged(boolean selfChange);

        void onScreentShotInfo(ScreentShotInfo screentShotInfo);
    }

    private final OnScreenShotListener listener;
    /**
     * Because the handler uses the main looper, onChange and the listener run on the main thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            listener.onDataChanged(selfChange);
        }
    };
    private boolean registered;

    public ScreenShotViewModel(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void registerContentObserver() {
        if (!registered) {
            // Passing true also reports changes to single image URIs below the table, not only to
            // the table itself.
            resolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            registered = true;
        }
    }

    /** Looks at the newest image of uri (the whole image table when null). */
    public void getLatestImage(Uri uri) {
        Uri table = uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri;
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        // Sorting by DATE_ADDED descending makes the first row the newest image.
        // Try-with-resources closes the cursor on every path.
        try (Cursor cursor = resolver().query(table, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor or an empty table returns without any callback.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            String name = cursor.getString(1);
            long dateAdded = cursor.getLong(2);
            // Path and name are joined and lower-cased with ROOT, so the match ignores case in
            // every locale; e.g. ".../Screenshots/Screenshot_1.png" contains "screenshot".
            String text = ((path == null ? "" : path) + "/" + (name == null ? "" : name)).toLowerCase(Locale.ROOT);
            // Milliseconds are turned into seconds. With now = 1000 s, an image added at 995 gives
            // 5, which is recent; one added at 989 gives 11, which is not.
            boolean recent = System.currentTimeMillis() / 1000 - dateAdded <= MAX_AGE_SECONDS;
            if (text.contains("screenshot") && recent) {
                listener.onScreentShotInfo(new ScreentShotInfo(path, dateAdded));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void onDestory() {
        if (registered) {
            resolver().unregisterContentObserver(observer);
            registered = false;
        }
    }

    /**
     * The resolver comes from the main context on each call, so no Activity is kept.
     */
    private static ContentResolver resolver() {
        return BaseUtils.getMainContext().getContentResolver();
    }
}
