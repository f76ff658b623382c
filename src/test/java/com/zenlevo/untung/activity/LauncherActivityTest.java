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
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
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

/** The app's start, as a new user meets it: privacy terms, location, guid, splash, main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.start();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private LauncherActivity launchAndAgree() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.first_agree).performClick();
        return controller.get();
    }

    @Test
    public void agreeingAndGrantingLocationStoresGuidAndOpensMainScreen() {
        shadowOf(app).grantPermissions(LOCATION);
        LauncherActivity activity = launchAndAgree();

        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && !MySpUtils.getInstance().getValueByKey(MySpUtils.GUID, "").isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // the install report runs first, then the main screen opens
        while (next.getComponent().getClassName().endsWith("InstallService")) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(MySpUtils.getInstance().getValueByKey(MySpUtils.FISRT, true));
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    @Test
    public void disagreeingClosesTheApp() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.first_disagree).performClick();

        assertTrue(controller.get().isFinishing());
        assertTrue(MySpUtils.getInstance().getValueByKey(MySpUtils.FISRT, true));
    }

    @Test
    public void deniedLocationShowsThePermissionDialog() {
        LauncherActivity activity = launchAndAgree();
        Fragment request = activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        request.onRequestPermissionsResult(42, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
