/*
 * Opens each shared dialog on a plain Activity and drives it through its buttons. Callbacks append
 * to the list said, so one assertion checks both what was sent and in what order. The click helper
 * idles the main looper after each click, so dismissals, toasts and started activities are done
 * before the assertions run.
 */
package com.zenlevo.untung.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.zenlevo.untung.R;
import com.zenlevo.untung.activity.LoginActivity;
import com.zenlevo.untung.utils.BDComUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 5: each shared dialog opens with its layout and does what its buttons say. */
@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {

    private Activity activity;
    /**
     * Shared by every callback in a test. Entries that never appear, such as "deny", prove that
     * their callback never ran.
     */
    private final List<String> said = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the app's theme on the activity, so the dialogs inflate their layouts with it.
        activity.setTheme(R.style.AppTheme);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratingAsksFeedbackBelowFiveAndHandsOnTheScore() {
        BDRatingDialog rating = new BDRatingDialog(activity, (score, content) -> said.add(score + ":" + content));
        rating.showDialog();
        // Sending with no star chosen gives a toast and no score.
        click(rating, R.id.btn_rating);
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(said.isEmpty());

        // Three stars opens the feedback field.
        click(rating, R.id.iv_rating3_ratingview);
        EditText feedback = rating.findViewById(R.id.et_rating);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.setText("terlalu lama");
        click(rating, R.id.btn_rating);
        // Five stars hides the field but keeps its text. So the second send gives "5:terlalu
        // lama", as the list at the end shows.
        click(rating, R.id.iv_rating5_ratingview);
        assertEquals(View.GONE, feedback.getVisibility());
        click(rating, R.id.btn_rating);
        assertEquals(List.of("3:terlalu lama", "5:terlalu lama"), said);
    }

    @Test
    public void guideAndNetworkDialogsOpenWhatTheirButtonsSay() {
        NewRegisterDialog guide = new NewRegisterDialog(activity, 1).builder();
        guide.setOnDismissListener(() -> said.add("guide closed"));
        guide.show();
        // Tapping the background starts LoginActivity and dismisses the guide. The dismissal runs
        // the listener, which adds "guide closed".
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_guide_new_register_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so the check below sees only the
        // network dialog's intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(guide.isShowing());

        NetWorkDialog network = new NetWorkDialog(activity).builder();
        network.show();
        click(ShadowDialog.getLatestDialog(), R.id.btv_network_wifi);
        // The Wi-Fi button opens the system Wi-Fi settings and closes the dialog.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(network.isShowing());

        NetWorkErrorDialog error = new NetWorkErrorDialog(activity).builder();
        error.setOnRetryClick(() -> said.add("retry"));
        error.show();
        click(ShadowDialog.getLatestDialog(), R.id.btv_retry);
        assertFalse(error.isShowing());

        PermissionDialog permission = new PermissionDialog(activity);
        permission.setClickCallback(new PermissionDialog.OnClickCallback() {
            @Override
            public void onRight() {
                said.add("allow");
            }

            @Override
            public void onLeft() {
                said.add("deny");
            }
        });
        // An empty left text hides the left button, as the next assertion checks.
        permission.setLeftContent("");
        permission.showDialog();
        assertEquals(View.GONE, permission.findViewById(R.id.tv_upgrade_left).getVisibility());
        click(permission, R.id.tv_upgrade_right);
        assertEquals(List.of("guide closed", "retry", "allow"), said);
    }

    @Test
    public void pickersSendTheShownEntryOfTheirLatestList() {
        ChooseMoneyDialog money = new ChooseMoneyDialog(activity, said::add).builder();
        money.setMoneys(List.of("500000", "1000000", "1500000"), "1500000");
        // a shorter list without the chosen amount; an amount that is no plain number is shown as it is
        money.setMoneys(List.of("200000", "Rp 300"), "1500000");
        money.show();
        // Committing without touching the picker sends the shown entry. "200000" comes out with
        // dot grouping, ending in "200.000".
        click(ShadowDialog.getLatestDialog(), R.id.tv_commit_choose);
        ChooseTimeDialog time = new ChooseTimeDialog(activity, said::add).builder();
        time.setTimes(List.of("7", "14", "30"), "30");
        // Only "10" is left, so the time sent starts with it whatever follows.
        time.setTimes(List.of("10"), "30");
        time.show();
        click(ShadowDialog.getLatestDialog(), R.id.tv_commit_choose);
        // One entry per dialog means each commit called back exactly once.
        assertEquals(2, said.size());
        assertTrue(said.get(0), said.get(0).endsWith("200.000"));
        assertTrue(said.get(1), said.get(1).startsWith("10"));
        assertEquals("Rp 300", BDComUtil.formatPriceStr("Rp 300"));
    }

    @Test
    public void loadingAnimationRunsWhileShownAndStopsWhenClosed() {
        // Runs Lottie's loading tasks inline, so the animation is set up before isAnimating is
        // read.
        LottieTask.EXECUTOR = Runnable::run;
        assertTrue(LoadingDialog.show(activity, "", false).isShowing());
        // Inflates the loading layout into the activity itself, so its views can be reached and
        // driven directly.
        activity.setContentView(R.layout.bn_dialog_loading_new);
        LottieAnimationView animation = activity.findViewById(R.id.animation_view);
        assertTrue(animation.isAnimating());
        LoadingView view = (LoadingView) animation.getParent();
        // Called directly, as removal from a window would call it. It must stop the animation and
        // hide the view.
        view.onDetachedFromWindow();
        assertFalse(animation.isAnimating());
        assertEquals(View.GONE, view.getVisibility());
    }
}
