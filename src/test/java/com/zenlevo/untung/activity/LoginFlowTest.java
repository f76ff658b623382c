/*
 * Drives the sign-in screens under Robolectric against the stub server started in setUp, with an
 * SMS inbox that records what the server sends to each number. Each test builds LoginActivity or
 * LoginCodeActivity and uses the screen the way a user would: type enters text one key at a time
 * so the field's watchers fire, tap runs pending main-looper work before clicking, and
 * TestServer.await polls until the screen or the server reaches the expected state. Screens that
 * an activity started are read from its shadow through awaitStarted. The instance stays registered
 * on the default EventBus for its whole test, so loginEvents counts the LoginEvent posts of that
 * test.
 */
package com.zenlevo.untung.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.http.UrlAdress;
import com.zenlevo.untung.http.event.LoginEvent;
import com.zenlevo.untung.utils.MySpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

/** Jobs 1, 2 and 5 of the sign-in: the phone check, the SMS-code login and the privacy link. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * The stub server from setUp. Tests seed users into it with TestServer.login and read or edit
     * them through server.store.
     */
    private StubServer server;
    /**
     * Holds the messages the server sent, per phone number. count, code and messages read it, and
     * it is paired with open in setUp and close in tearDown.
     */
    private SmsInbox inbox;
    /**
     * Counts LoginEvent posts seen by onLogin. JUnit 4 makes a new instance for each test method,
     * so it starts at zero in every test.
     */
    private int loginEvents;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        inbox = SmsInbox.open();
        // The default bus is a process-wide instance, so registering here and unregistering in
        // tearDown limits this subscriber to its own test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        inbox.close();
    }

    /**
     * EventBus finds this handler by the annotation and calls it on each LoginEvent posted while
     * the instance is registered. The sign-in tests expect exactly one call.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents++;
    }

    /** Types like a user, one key at a time, so the field's watchers run as they do on a phone. */
    static void type(EditText field, String text) {
        // Each character is a separate append, so formatting runs after every key. For example,
        // twelve digits typed this way end up in groups of four separated by spaces.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /**
     * Polls until the activity has started an intent that has a component, then removes that
     * intent from the queue so the next call sees the one after it.
     */
    static Intent awaitStarted(Activity activity) {
        // Google's hint picker (an intent for Play services, no component of the app) may come first
        TestServer.await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // Drops the component-less intent from the queue and returns false, so await polls
            // again.
            if (next != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        // The peek inside the loop leaves the intent queued; this get is what consumes it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A tap as a user makes it: after what is pending (ButterKnife drops a click until its last one settled). */
    static void tap(View view) {
        // Without idling first, a tap that follows a previous one could be ignored, and the test
        // would then wait for a screen that never starts.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** Whether a button shows as enabled (its background). */
    static boolean enabled(View button) {
        // Compares the drawable resource the background was created from, not View.isEnabled. Any
        // other background counts as disabled.
        return shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.bn_shape_btn_main;
    }

    /**
     * Yields the latest dialog only if it is showing and has the retry button. Any other dialog,
     * or an error dialog already dismissed, gives null.
     */
    private static Dialog networkErrorDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btv_retry) != null ? dialog : null;
    }

    @Test
    public void phoneCheckSendsAKnownPhoneToCodeLoginANewOneToRegistration() {
        String known = "081200000101";
        // Registers the number as a known user on the server. The cleanUser call then clears the
        // app's local session, so the screen opens signed out.
        TestServer.login(server, known);
        MySpUtils.getInstance().cleanUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.await(() -> login.llSafeData.getVisibility() == View.VISIBLE); // the safe-data banner
        assertFalse(login.btvSafeData.getText().toString().isEmpty());

        type(login.etPhone, known);
        // Twelve digits typed one by one come out as three groups of four.
        assertEquals("0812 0000 0101", login.etPhone.getText().toString());
        tap(login.goLogin);
        // For a known number, the first screen started is code login, carrying the number and the
        // two settings checked below.
        Intent next = awaitStarted(login);
        assertEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(known, next.getStringExtra("mobile"));
        assertEquals(1, next.getIntExtra("is_voice", 0));
        assertEquals(4, next.getIntExtra("code_length", 0));

        // The field is cleared first because type only appends.
        tap(login.cleanPhone);
        type(login.etPhone, "081200000102");
        tap(login.goLogin);
        next = awaitStarted(login);
        assertEquals(RegisterNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("081200000102", next.getStringExtra("mobile"));
        assertEquals(RegisterNewActivity.param_register, next.getStringExtra("from_type"));

        // Only the from_type extra of the register screen is checked here.
        tap(login.toRegister);
        assertEquals("register", awaitStarted(login).getStringExtra("from_type"));
        // Forget-password carries the number now in the field, which is the second one typed.
        tap(login.forgetPassword);
        next = awaitStarted(login);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("forget_pwd", next.getStringExtra("from_type"));
        assertEquals("081200000102", next.getStringExtra("mobile"));

        // job 5: the privacy link
        Spanned privacy = (Spanned) login.tvLoginPrivacy.getText();
        // Calls the first clickable span directly, as a tap on that part of the text would.
        privacy.getSpans(0, privacy.length(), ClickableSpan.class)[0].onClick(login.tvLoginPrivacy);
        Intent page = awaitStarted(login);
        assertEquals(WebPrivacyActivity.class.getName(), page.getComponent().getClassName());
        // Building the started privacy screen from its intent shows that it sets up and binds its
        // web view.
        assertNotNull(Robolectric.buildActivity(WebPrivacyActivity.class, page).setup().get().bdWebview);
    }

    @Test
    public void phoneCheckShowsErrorsAndSignsInAHeldSession() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.etPhone, "12345");
        assertFalse(enabled(login.goLogin)); // under 6 characters
        // These two keys are appended to the five digits already there, giving seven, which
        // enables the button.
        type(login.etPhone, "67");
        assertTrue(enabled(login.goLogin));
        // The server rejects the seven-digit number, and its message shows in the error line.
        tap(login.goLogin);
        TestServer.await(() -> login.tv_login_error.getVisibility() == View.VISIBLE);
        assertEquals("Nomor ponsel tidak valid", login.tv_login_error.getText().toString());
        // Any further key hides the error again.
        type(login.etPhone, "89");
        assertEquals(View.GONE, login.tv_login_error.getVisibility());

        MySpUtils.getInstance().putData(UrlAdress.SERVER_URL, "http://127.0.0.1:9/"); // nothing listens there
        tap(login.goLogin);
        // The failed request shows the network-error dialog with its retry button.
        TestServer.await(() -> networkErrorDialog() != null);
        Dialog offline = networkErrorDialog();
        offline.findViewById(R.id.btv_retry).performClick(); // retries: still offline
        // A failed retry dismisses the old dialog and shows a new instance. Comparing by identity
        // tells the two apart.
        TestServer.await(() -> networkErrorDialog() != null && networkErrorDialog() != offline);
        assertFalse(offline.isShowing());

        // the app still holds this phone's session: the server signs it in without a code
        TestServer.start();
        String mobile = "081200000201";
        TestServer.login(server, mobile);
        // Only created and started, not taken through setup like the other screens here.
        LoginActivity held = Robolectric.buildActivity(LoginActivity.class).create().start().get();
        type(held.etPhone, mobile);
        tap(held.goLogin);
        // A held session skips the code screen: the activity finishes, the user is stored locally
        // and one LoginEvent is posted.
        TestServer.await(held::isFinishing);
        assertEquals(mobile, MySpUtils.getInstance().getUserInfo().getMobile());
        assertEquals(1, loginEvents);
    }

    /**
     * Opens code login and waits for the first code to arrive, so the inbox counts later in the
     * test start from one.
     */
    private LoginCodeActivity openCodeLogin(String mobile) {
        LoginCodeActivity activity = codeLogin(mobile);
        TestServer.await(() -> inbox.count(mobile) == 1);
        return activity;
    }

    /** The code login screen of a known user, which sends the first code as it opens. */
    private LoginCodeActivity codeLogin(String mobile) {
        // The extras match what the phone check passes on for a known number: the mobile, is_voice
        // 1 and a code length of 4.
        TestServer.login(server, mobile);
        MySpUtils.getInstance().cleanUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity.class)
                .putExtra("mobile", mobile).putExtra("is_voice", 1).putExtra("code_length", 4);
        return Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
    }

    @Test
    public void aFirstCodeThatFailedToSendCanBeSentAgain() {
        String mobile = "081200000501";
        // With an unreachable server, the first code that the screen sends as it opens fails.
        MySpUtils.getInstance().putData(UrlAdress.SERVER_URL, MainScreenTest.OFFLINE);
        LoginCodeActivity code = codeLogin(mobile);
        // The failed send shows up as a toast.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        TestServer.start();
        // The resend link works although no countdown ran, and one code arrives.
        tap(code.tv_sms_password);
        TestServer.await(() -> inbox.count(mobile) == 1);
    }

    @Test
    public void codeLoginSignsInWithTheSmsCode() {
        String mobile = "081200000301";
        LoginCodeActivity code = openCodeLogin(mobile);

        code.etSmsPassword.setText("123456");
        assertEquals("1234", code.etSmsPassword.getText().toString()); // capped at code_length
        String sent = inbox.code(mobile);
        // Builds a wrong code from the sent one by changing its fourth digit: 0 becomes 1, any
        // other digit becomes 0. For example, 4827 becomes 4820.
        code.etSmsPassword.setText(sent.substring(0, 3) + (sent.charAt(3) == '0' ? '1' : '0'));
        tap(code.goLogin);
        TestServer.await(() -> code.tv_login_code_error.getVisibility() == View.VISIBLE);
        assertEquals("Kode verifikasi salah", code.tv_login_code_error.getText().toString());
        assertEquals(View.GONE, code.tv_new_tips.getVisibility());

        // after the 60 s countdown: resend and the voice code
        assertEquals(View.GONE, code.tv_voice_login_sms.getVisibility());
        // Advancing the main looper's clock by 60 seconds runs the countdown to its end.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("Kirim ulang kode", code.tv_sms_password.getText().toString());
        assertEquals(View.VISIBLE, code.tv_voice_login_sms.getVisibility());
        // The voice option asks for confirmation first. The dialog's right button sends the voice
        // code, which the inbox logs as the second message.
        tap(code.tv_voice_login_sms);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_comm_dialog).performClick();
        TestServer.await(() -> inbox.count(mobile) == 2);
        assertTrue(inbox.messages(mobile).get(1).startsWith("Voice call to"));
        // Once used, the voice option stays disabled.
        assertFalse(code.tv_voice_login_sms.isEnabled());
        tap(code.tv_sms_password); // still counting down: no new code
        // Another 60 seconds ends the countdown restarted by the voice code, so the next tap sends
        // the third message.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        tap(code.tv_sms_password);
        TestServer.await(() -> inbox.count(mobile) == 3);

        code.etSmsPassword.setText(inbox.code(mobile));
        tap(code.goLogin);
        // The server stores the device token only after a successful login, so waiting for it
        // shows that the request went through before the checks below.
        TestServer.await(() -> server.store.userByMobile(mobile).has("fcm_token"));
        assertTrue(code.isFinishing());
        assertEquals(mobile, MySpUtils.getInstance().getUserInfo().getMobile());
        assertEquals(1, loginEvents);
        // The code screen only closes; it starts nothing.
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void codeLoginOfAUserWithoutPasswordGoesOnToSetIt() {
        String mobile = "081200000401";
        LoginCodeActivity code = openCodeLogin(mobile);
        // The user is marked after the first code was sent, so this login's answer says a password
        // must be set.
        server.store.userByMobile(mobile).addProperty("edit_pwd", 1);
        code.etSmsPassword.setText(inbox.code(mobile));
        tap(code.goLogin);
        Intent next = awaitStarted(code);
        assertEquals(RegisterNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RegisterNewActivity.param_forget_pwd, next.getStringExtra("from_type"));
        // The code length is passed on to the set-password screen.
        assertEquals(4, next.getIntExtra("code_length", 0));
    }
}
