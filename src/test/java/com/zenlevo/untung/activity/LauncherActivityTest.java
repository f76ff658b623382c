/*
 * Walks the app's first start under Robolectric: the privacy dialog, location permission, the
 * splash fetched from the stub server, and the hand-off to the main screen. launchAndAgree opens
 * the launcher and accepts the terms. Tests then wait for the splash and read the started intents
 * through mainScreen. setUp enables the network location provider and starts a fresh server for
 * each test. Each test grants location itself, or leaves it ungranted to reach the permission
 * dialog.
 */
package com.zenlevo.untung.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import org.robolectric.RuntimeEnvironment;

import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.utils.MySpUtils;
import com.zenlevo.untung.view.PermissionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import stub.server.StubServer;

/** The app's start, as a new user meets it: privacy terms, location, guid, splash, main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Both location permissions, granted together by the tests that need location.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Turns the network provider on so location looks available; access still depends on the
        // granted permissions.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private LauncherActivity launchAndAgree() {
        // setup runs create, start and resume, so the privacy dialog is already showing.
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.first_agree).performClick();
        assertTrue(privacy.isShowing()); // not agreed until the consent box is ticked
        ((CheckBox) privacy.findViewById(R.id.privacy_checkbox)).setChecked(true);
        // The second tap, with the box ticked, agrees and lets the start continue.
        privacy.findViewById(R.id.first_agree).performClick();
        return controller.get();
    }

    @Test
    public void agreeingAndGrantingLocationStoresGuidAndOpensMainScreen() {
        shadowOf(app).grantPermissions(LOCATION);
        LauncherActivity activity = launchAndAgree();

        // Waits until the splash shows and a non-empty GUID has been stored during the start.
        TestServer.await(() -> splashShown(activity)
                && !MySpUtils.getInstance().getValueByKey(MySpUtils.GUID, "").isEmpty());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the splash counts down, then goes on
        Intent next = mainScreen(activity);
        assertTrue(activity.isFinishing());
        // FISRT set to false means the first-start terms will not be shown again.
        assertFalse(MySpUtils.getInstance().getValueByKey(MySpUtils.FISRT, true));
        // The intent the launcher sent must build a working MainActivity.
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    private static boolean splashShown(LauncherActivity activity) {
        return activity.findViewById(R.id.fl_splash).getVisibility() == View.VISIBLE;
    }

    /** The main screen the start opened (the install report runs first). */
    private static Intent mainScreen(LauncherActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Skips queued intents for a class whose name ends in InstallService, since that report is
        // started before the main screen.
        while (next.getComponent().getClassName().endsWith("InstallService")) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theSplashShowsTheServersPictureAndSkipOrTapLeadsOn() {
        shadowOf(app).grantPermissions(LOCATION);
        // A preset GUID keys the server's splash logs to this device, so logs holds only this
        // test's rows.
        MySpUtils.getInstance().putData(MySpUtils.GUID, "splash-device");
        // The list is awaited to grow below, so it is the store's live list, not a copy.
        List<JsonObject> logs = server.store.rows("splash-logs", "splash-device");
        LauncherActivity skipped = launchAndAgree();
        TestServer.await(() -> splashShown(skipped)
                && ((ImageView) skipped.findViewById(R.id.iv_splash)).getDrawable() instanceof BitmapDrawable);
        // While the splash shows, the launcher layout is hidden.
        assertEquals(View.GONE, skipped.findViewById(R.id.ll_launcher).getVisibility());
        skipped.findViewById(R.id.layout_skip).performClick();
        // Skipping hands the main screen an empty url extra.
        assertEquals("", mainScreen(skipped).getStringExtra("url"));
        TestServer.await(() -> logs.size() == 2);

        LauncherActivity tapped = Robolectric.buildActivity(LauncherActivity.class).setup().get(); // terms agreed
        TestServer.await(() -> splashShown(tapped));
        tapped.findViewById(R.id.iv_splash).performClick();
        // Tapping the picture hands on the splash's link, a page on the stub server, as the url
        // extra.
        assertEquals(server.url() + "pages/limit", mainScreen(tapped).getStringExtra("url"));
        TestServer.await(() -> logs.size() == 4);
        // each showing reports 1, then the skip 3 and the tap 2, all for the server's splash
        assertEquals(List.of("1", "3", "1", "2"), logs.stream().map(log -> log.get("ss_status").getAsString()).collect(Collectors.toList()));
        assertTrue(logs.stream().allMatch(log -> "101".equals(log.get("sid").getAsString())));
    }

    @Test
    public void disagreeingClosesTheApp() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Disagreeing finishes the launcher and leaves the first-start flag at its default of
        // true.
        ShadowDialog.getLatestDialog().findViewById(R.id.first_disagree).performClick();

        assertTrue(controller.get().isFinishing());
        assertTrue(MySpUtils.getInstance().getValueByKey(MySpUtils.FISRT, true));
    }

    @Test
    public void deniedLocationShowsThePermissionDialog() {
        LauncherActivity activity = launchAndAgree();
        // RxPermissions asks through a headless fragment with this tag; the test answers it
        // directly, with both permissions denied.
        Fragment request = activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        request.onRequestPermissionsResult(42, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
