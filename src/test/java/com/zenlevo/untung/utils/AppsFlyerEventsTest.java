package com.zenlevo.untung.utils;

import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.activity.mine.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: a tap the app counts reaches the attribution service under its "BD-" name. */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerEventsTest {

    @Test
    public void settingsTapIsLogged() {
        TestServer.start();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.user_item_setting).performClick();
        assertTrue(AppsFlyerLib.getInstance().getLoggedEvents().contains("BD-_butuh_click_my_setting"));
    }
}
