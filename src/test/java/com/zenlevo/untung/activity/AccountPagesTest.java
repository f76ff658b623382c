/*
 * Drives the account, profile, settings, about and web-page screens under Robolectric against a
 * stub server started fresh for each test in setUp. Each test builds an activity and waits with
 * TestServer.await for views the server's answers fill in. It then taps entries through open,
 * which idles the main looper around the click and returns the next started intent. Login state
 * comes from newUser or from clearing MySpUtils, so each test sets its own first. The version test
 * edits the server's shared version data in place and restores it in a finally block.
 */
package com.zenlevo.untung.activity;

import static com.zenlevo.untung.fragment.OrderListTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.activity.mine.MineActivity;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.MyWebBean;
import com.zenlevo.untung.http.bean.UserInfoBean;
import com.zenlevo.untung.utils.MySpUtils;
import com.zenlevo.untung.view.DialogVersionUpgrade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

/** Jobs 2, 3, 5, 6 and 8 of the account pages: account, profile, settings, about, web page (downloads: MainScreenTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * Stub server of the current test; newUser, url() and store all read from it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Reads a view's text as a String; an id that names a view other than a TextView throws
     * ClassCastException.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps view and gives the screen it started (ButterKnife takes a tap once its last one settled). */
    static Intent open(android.app.Activity activity, int id) {
        // Runs whatever earlier taps posted before this click, so a guard left by the last tap has
        // settled.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        // Runs what the click itself posted, so a screen started from a posted task is queued too.
        ShadowLooper.idleMainLooper();
        // Removes and returns the oldest unread started intent, so successive calls see successive
        // screens; null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void accountShowsTheUserAndOpensEveryEntry() {
        // Logs a fresh user in on this server; its nickname and mobile are what both screens must
        // show.
        UserInfoBean user = newUser(server);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals(user.getNickname(), text(mine, R.id.user_name));
        assertEquals(View.GONE, mine.findViewById(R.id.txt_no_login).getVisibility());
        // The voucher entry and the safety figure appear only after the server answers, hence the
        // wait before reading them.
        TestServer.await(() -> mine.findViewById(R.id.user_item_quan).getVisibility() == View.VISIBLE
                && mine.findViewById(R.id.llSafeData).getVisibility() == View.VISIBLE);
        assertFalse(text(mine, R.id.btvSafeData).isEmpty());

        // entries and screens are parallel arrays: entries[i] must open screens[i], so the two
        // change together.
        int[] entries = {R.id.user_info, R.id.user_item_order, R.id.user_item_quan, R.id.user_item_download,
                R.id.user_item_setting, R.id.user_item_about, R.id.user_item_privacy, R.id.user_item_edit};
        Class<?>[] screens = {UserInfoActivity.class, MyLoanDetailsAcitivity.class, MyPreferentialActivity.class,
                MyAppActivity.class, SettingActivity.class, UsActivity.class, WebPrivacyActivity.class, ButuhWebActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), open(mine, entries[i]).getComponent().getClassName());
        }
        // The contact entry is checked apart because its MyWebBean url must also point at the
        // server's contact page.
        Intent contact = open(mine, R.id.user_item_contact);
        assertEquals(ButuhWebActivity.class.getName(), contact.getComponent().getClassName());
        assertTrue(((MyWebBean) contact.getSerializableExtra("myWebBean")).getUrl().startsWith(server.url() + "contact"));

        // the profile shows the stored user
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The profile reads the same stored user as the account screen, so no second login is
        // needed.
        assertEquals(user.getNickname(), text(profile, R.id.tv_edit_nickname_user));
        assertEquals(user.getMobile(), text(profile, R.id.tv_edit_phone_user));
    }

    @Test
    public void loggedOutAccountSendsToLogin() {
        // Removes the stored user so the account screen starts as a guest.
        MySpUtils.getInstance().cleanUser();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.txt_no_login).getVisibility());
        TestServer.await(() -> mine.findViewById(R.id.user_item_quan).getVisibility() == View.GONE);
        // Each of these three entries needs a user, so each must open the login screen instead.
        for (int id : new int[]{R.id.user_info, R.id.user_item_order, R.id.user_item_contact}) {
            assertEquals(LoginActivity.class.getName(), open(mine, id).getComponent().getClassName());
        }
        // Downloads stay reachable without a login.
        assertEquals(MyAppActivity.class.getName(), open(mine, R.id.user_item_download).getComponent().getClassName());
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        newUser(server);
        // Marks external storage as mounted so the external cache directory can be written below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Writes a 1536-byte file into both cache directories, 3072 bytes in all, so the clean
        // entry has something to clear.
        for (File dir : new File[]{app.getCacheDir(), app.getExternalCacheDir()}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "cached"))) {
                out.write(new byte[1536]);
            }
        }
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertFalse(text(settings, R.id.clean_data_size_tv).startsWith("0K"));
        open(settings, R.id.clean_layout);
        // After the clean tap the size reads exactly 0KB.
        assertEquals("0KB", text(settings, R.id.clean_data_size_tv));

        // The first logout is cancelled with the right-hand button, so the user must still be
        // stored.
        open(settings, R.id.tv_login_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right_comm_dialog).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(MySpUtils.getInstance().getUserInfo() != null);
        // The second logout confirms with the left-hand button, which clears the user and finishes
        // the screen.
        open(settings, R.id.tv_login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_comm_dialog).performClick();
        assertNull(MySpUtils.getInstance().getUserInfo());
        assertTrue(settings.isFinishing());
        // A new settings screen with no stored user hides the logout entry.
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.tv_login_out).getVisibility());
    }

    /** Taps "check for update": the upgrade dialog it shows, or null when it only says so in a toast. */
    static DialogVersionUpgrade checkForUpdate(UsActivity about) {
        // Records the latest dialog and the toast count before the tap, so an older dialog or
        // toast is not taken for this check's answer.
        Dialog before = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        open(about, R.id.tv_update);
        // Waits for either a new upgrade dialog or one more toast; the same condition is tested
        // again below to return the dialog or null.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof DialogVersionUpgrade && ShadowDialog.getLatestDialog() != before
                || ShadowToast.shownToastCount() > toasts);
        return ShadowDialog.getLatestDialog() instanceof DialogVersionUpgrade && ShadowDialog.getLatestDialog() != before
                ? (DialogVersionUpgrade) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void aboutShowsTheVersionRatesAndOffersAnOptionalUpdate() {
        UsActivity about = Robolectric.buildActivity(UsActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name) + " 1.2.4", text(about, R.id.tv_version));
        Intent rate = open(about, R.id.tv_star);
        assertEquals(Uri.parse("market://details?id=com.kredit.eksklusif"), rate.getData());

        // With the server's data unchanged, an optional update is offered, so a dialog is expected
        // here.
        DialogVersionUpgrade dialog = checkForUpdate(about);
        assertTrue(dialog.isShowing());
        assertEquals("1.3.0", ((TextView) dialog.findViewById(R.id.tv_upgrade_version)).getText().toString());
        // The hint is hidden for an optional update; the next test shows it for a forced one.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_upgrade_hint).getVisibility());
        dialog.findViewById(R.id.tv_upgrade_right).performClick();
        assertEquals("com.kredit.eksklusif", shadowOf(about).getNextStartedActivity().getData().getQueryParameter("id"));
        // For an optional update, the left-hand button only closes the dialog and the about screen
        // stays open.
        dialog.findViewById(R.id.tv_upgrade_left).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(about.isFinishing());
    }

    @Test
    public void versionTypesForcedAndUpToDate() {
        // Takes the third entry of the server's versions array and edits it in place, so the app's
        // next request sees each change.
        JsonObject newest = server.store.data("versions").getAsJsonArray().get(2).getAsJsonObject();
        // the server's version file (shared by the tests: put back after)
        newest.addProperty("forced", true);
        try {
            UsActivity about = Robolectric.buildActivity(UsActivity.class).setup().get();
            DialogVersionUpgrade dialog = checkForUpdate(about);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_upgrade_hint).getVisibility());
            dialog.findViewById(R.id.tv_upgrade_left).performClick();
            // For a forced update, leaving the dialog also finishes the about screen.
            assertTrue(about.isFinishing());

            // without a download link the update button opens nothing
            newest.remove("url");
            // forced is reset so that this step tests only the missing link.
            newest.addProperty("forced", false);
            UsActivity noLink = Robolectric.buildActivity(UsActivity.class).setup().get();
            checkForUpdate(noLink).findViewById(R.id.tv_upgrade_right).performClick();
            assertNull(shadowOf(noLink).getNextStartedActivity());

            // With code 124 the server offers no newer version, so checkForUpdate returns null and
            // only the toast remains.
            newest.addProperty("code", 124);
            UsActivity upToDate = Robolectric.buildActivity(UsActivity.class).setup().get();
            assertNull(checkForUpdate(upToDate));
            assertEquals("No latest version", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores forced, code and url whichever step failed, because the other tests share
            // the data.
            newest.addProperty("forced", false);
            newest.addProperty("code", 130);
            newest.addProperty("url", "https://play.google.com/store/apps/details?id=com.kredit.eksklusif");
        }
    }

    @Test
    public void webPageLoadsItsUrlHandsOtherLinksOnAndAJumpPageClosesOnReturn() {
        // Type jump makes the page close when the user returns to it, which the last lines check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", server.url() + "contact").putExtra("type", "jump");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView web = controller.get().findViewById(R.id.webview);
        assertEquals(server.url() + "contact", shadowOf(web).getLastLoadedUrl());

        // The page's client takes the tel: link itself, returning true and starting another
        // activity instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0210000"));
        assertEquals(Uri.parse("tel:0210000"), shadowOf(controller.get()).getNextStartedActivity().getData());
        assertFalse(controller.get().isFinishing());
        // Pausing and resuming plays the user's return from the started activity; only then does
        // the jump page finish.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
