/*
 * Checks that a new image in the media store brings up the screenshot notice only when it is a
 * fresh screenshot. MediaProvider stands in for the media store under the "media" authority: it
 * keeps each inserted row and notifies observers of the insert uri. saveImage inserts one row and
 * then runs the main looper, so the app's reaction has happened before the test looks at the
 * latest dialog.
 */
package com.zenlevo.untung.utils.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;

import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.activity.UsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** Job 4: a new screenshot in the media store makes every BaseActivity show the notice. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotNoticeTest {

    /** The media store as the phone's: keeps the images it is given and tells the observers. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows are kept in insertion order; query reads them back newest first.
         */
        private final List<ContentValues> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Walking backwards puts the last insert in the first row, as a sort by date
            // descending would. Selection, args and order are ignored.
            for (int i = images.size() - 1; i >= 0; i--) {
                List<Object> row = new ArrayList<>();
                for (String column : columns) {
                    // A column that was never put gives null in that cell.
                    row.add(images.get(i).get(column));
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            images.add(values);
            // Without this notification the activity's observer would never hear of the insert,
            // and no notice could appear.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // "media" is the MediaStore authority, so resolver calls on Media.EXTERNAL_CONTENT_URI
        // reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    private static void saveImage(String name, long secondsAgo) {
        ContentValues image = new ContentValues();
        image.put(Media.DATA, "/storage/emulated/0/Pictures/" + name);
        image.put(Media.DISPLAY_NAME, name);
        // DATE_ADDED is in seconds since the epoch, so secondsAgo 3600 makes an image one hour
        // old.
        image.put(Media.DATE_ADDED, System.currentTimeMillis() / 1000 - secondsAgo);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, image);
        // Idling runs the work posted by the change notification, so any dialog exists once
        // saveImage returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyAFreshScreenshotShowsTheNotice() {
        Robolectric.buildActivity(UsActivity.class).setup();
        // A fresh image without the screenshot name, then a screenshot an hour old: neither may
        // bring up a dialog.
        saveImage("IMG_20261218.jpg", 1);
        saveImage("Screenshot_old.png", 3600);
        assertNull(ShadowDialog.getLatestDialog());

        saveImage("Screenshot_20261218.png", 1);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The OK button must close the notice.
        notice.findViewById(R.id.tv_screen_ok).performClick();
        assertFalse(notice.isShowing());
    }
}
