/*
 * Walks the main screen's tabs, and the screens they open, under Robolectric against the stub
 * server started in setUp. start builds MainActivity as the splash would, fragment finds a tab by
 * class in the activity's fragment manager, row makes a RecyclerView lay out so a view holder
 * exists, and started idles the looper and takes the next intent the activity launched. Some tests
 * edit the server store's JSON for the home cards or products and put the old value back, because
 * that data is shared by the tests. Others point the saved server address at OFFLINE to force
 * failures, then call TestServer.start before going on.
 */
package com.zenlevo.untung.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zenlevo.untung.R;
import com.zenlevo.untung.TestServer;
import com.zenlevo.untung.activity.mine.MineActivity;
import com.zenlevo.untung.adapter.DadaAdapter;
import com.zenlevo.untung.fragment.CacaFragment;
import com.zenlevo.untung.fragment.DadaFragment;
import com.zenlevo.untung.fragment.HomeFragment;
import com.zenlevo.untung.fragment.MineFragment;
import com.zenlevo.untung.fragment.OrderListTest;
import com.zenlevo.untung.fragment.OrderNewFragment;
import com.zenlevo.untung.http.UrlAdress;
import com.zenlevo.untung.http.api.ButuhWebActivity;
import com.zenlevo.untung.http.bean.DaDaListBean;
import com.zenlevo.untung.http.event.LoginEvent;
import com.zenlevo.untung.utils.MySpUtils;
import com.zenlevo.untung.view.BDRatingDialog;
import com.zenlevo.untung.view.BDViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

/** The main screen's five jobs: home cards, products, installments, the orders tab and the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The number signed in with TestServer.login in the tests that need a user.
     */
    static final String MOBILE = "081234567890";
    static final String OFFLINE = "http://127.0.0.1:9/"; // nothing listens there

    private StubServer server;
    /**
     * Set by start and by tests that rebuild the screen; fragment and started read it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    private MainActivity start() {
        // An empty url means no link screen is opened on top.
        return start("");
    }

    /** The main screen as the splash opens it: url is the tapped splash picture's link, or "". */
    private MainActivity start(String url) {
        // setup runs the lifecycle through resume, so the tab fragments exist once this returns.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("url", url)).setup().get();
        return main;
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return fragment(main, type);
    }

    /** The tab of this type in the main screen. */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View view(Fragment fragment, int id) {
        // Needs the fragment's view to be created.
        return fragment.getView().findViewById(id);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    static void tap(View view) {
        // Idles first so that a click following another one is not dropped.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    private Intent started() {
        ShadowLooper.idleMainLooper();
        // Idling lets a launch posted to the looper happen. This returns null if nothing was
        // started, and startedClass expects an intent.
        return shadowOf(main).getNextStartedActivity();
    }

    private String startedClass() {
        return started().getComponent().getClassName();
    }

    /** The list's row at position, laid out. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds no holders until measured and laid out. Scrolling first brings a
        // far position into the 1080x1920 window that is laid out here.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeShowsTheServersCardsAndOpensThemByType() {
        start(server.url() + "pages/limit"); // a tapped splash picture's link opens on top
        Intent splash = started();
        assertEquals(WebViewActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(server.url() + "pages/limit", splash.getStringExtra("url"));
        HomeFragment home = fragment(HomeFragment.class);
        // The card texts come from the server's home data, so the test waits for them.
        TestServer.await(() -> "Cek limit kredit Anda".equals(text(home, R.id.tvLeft)));
        assertEquals("Pesanan saya", text(home, R.id.tvRight));
        assertEquals(View.VISIBLE, view(home, R.id.tvLeftStatus).getVisibility());
        assertEquals("Baru", text(home, R.id.tvLeftStatus));
        assertEquals(View.GONE, view(home, R.id.tvRightStatus).getVisibility());
        TestServer.await(() -> view(home, R.id.llSafeData).getVisibility() == View.VISIBLE);
        assertTrue(text(home, R.id.btvSafeData).startsWith("Data pribadi"));
        // The home request also saves the limit page address in preferences.
        TestServer.await(() -> !MySpUtils.getInstance().getValueByKey(MySpUtils.limitUrl, "").isEmpty());
        assertEquals(server.url() + "pages/limit", MySpUtils.getInstance().getValueByKey(MySpUtils.limitUrl, ""));

        // logged out, a card opens the login screen; the header button opens the account page
        tap(view(home, R.id.llLeftInfo));
        assertEquals(LoginActivity.class.getName(), startedClass());
        tap(view(home, R.id.bn_mine));
        assertEquals(MineActivity.class.getName(), startedClass());

        OrderListTest.newUser(server); // an overdue order: the server's default_type names sub-tab 2
        tap(view(home, R.id.llLeftInfo)); // type 3: the page-one screen, whose button opens the page the server names
        Intent pageOne = started();
        assertEquals(KsPageOneActivity.class.getName(), pageOne.getComponent().getClassName());
        // The page-one screen is built from the started intent. Its button depends on a server
        // answer, so the tap is repeated until the screen closes.
        KsPageOneActivity one = Robolectric.buildActivity(KsPageOneActivity.class, pageOne).setup().get();
        TestServer.await(() -> {
            one.findViewById(R.id.bn_one_page).performClick();
            return one.isFinishing();
        });
        // As it closes, it starts the loan web screen.
        assertEquals(ButuhWebActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
        tap(view(home, R.id.llRightInfo)); // type 2: orders tab, sub-tab "1"
        BDViewPager pager = main.findViewById(R.id.main_pager);
        // Pager index 2 is the orders tab.
        assertEquals(2, pager.getCurrentItem());
        OrderNewFragment orders = fragment(OrderNewFragment.class);
        com.flyco.tablayout.SlidingTabLayout badges = (com.flyco.tablayout.SlidingTabLayout) view(orders, R.id.tablayout_order_new);
        // The badge on sub-tab 2 comes from the overdue order.
        TestServer.await(() -> badges.getMsgView(2).getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewPager) view(orders, R.id.viewpager_order_new)).getCurrentItem());

        // type 1 (the data edited, then put back as shipped): the web page
        JsonObject left = server.store.data("home").getAsJsonObject().getAsJsonObject("cards").getAsJsonObject("left_info");
        left.addProperty("type", 1);
        // pageOne is called so the home data, with the edited type, is read again. The tap is
        // retried until the web screen starts.
        home.pageOne();
        TestServer.await(() -> {
            tap(view(home, R.id.llLeftInfo));
            return ButuhWebActivity.class.getName().equals(startedClass());
        });
        left.addProperty("type", 3);
    }

    @Test
    public void productsLoadPageByPageAndOpenEachKindOfRow() {
        start();
        TestServer.login(server, MOBILE);
        tap(main.findViewById(R.id.main_tab_products));
        DadaFragment products = fragment(DadaFragment.class);
        RecyclerView list = (RecyclerView) view(products, R.id.dana_recycle);
        // The first page holds 20 rows.
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);

        View first = row(list, 0);
        assertEquals("Produk 01", ((TextView) first.findViewById(R.id.list_name)).getText().toString());
        // The amount shows with an Rp prefix and dots as thousands separators.
        assertEquals("Rp 1.500.000", ((TextView) first.findViewById(R.id.tv_maximum_amount)).getText().toString());
        assertEquals("30 Hari", ((TextView) first.findViewById(R.id.tv_term)).getText().toString());
        assertEquals("0.08%/hari", ((TextView) first.findViewById(R.id.rate)).getText().toString());
        assertEquals("Ajukan", ((TextView) first.findViewById(R.id.pinjam)).getText().toString());

        // load more asks for the next 20 from 20: the last 2 products, again after a load that failed
        SmartRefreshLayout refresh = (SmartRefreshLayout) view(products, R.id.dada_refresh);
        // From here requests fail, so load-more ends with a toast.
        MySpUtils.getInstance().putData(UrlAdress.SERVER_URL, OFFLINE);
        refresh.autoLoadMore();
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Data Error"));
        // Brings the server back for the retry.
        TestServer.start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the indicator closes
        // The failed page added nothing, so the retry asks from 20 again and the list reaches 20 +
        // 2 = 22.
        refresh.autoLoadMore();
        TestServer.await(() -> list.getAdapter().getItemCount() == 22);

        // an api row opens the details with pid and its 1-based position
        row(list, 0).performClick();
        Intent details = started();
        assertEquals(LoanDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("pid"));
        assertEquals(1, details.getIntExtra("position", 0));
        row(list, 2).performClick(); // an api row with its own page
        assertEquals(ButuhWebActivity.class.getName(), startedClass());
        row(list, 3).performClick(); // capped: only the server's text
        assertEquals("Kuota produk ini hari ini sudah penuh", ShadowToast.getTextOfLatestToast());
        row(list, 4).performClick(); // an app in the store
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.example.pinjaman.p05"));
        row(list, 10).performClick(); // an app with a web page
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web link carries the product id as pid.
        assertEquals(server.url() + "pages/product?pid=1011", web.getStringExtra("url"));

        // the detail link: the server's figures for the top amount and term
        row(list, 0).findViewById(R.id.tv_detail_click).performClick();
        // The details dialog opens only after a server call, so the test waits for it.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_detail_amount) != null);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_detail_amount).getRootView();
        assertEquals("Rp 1.500.000", ((TextView) dialog.findViewById(R.id.tv_detail_amount)).getText().toString());
        // Interest at 0.08% a day for 30 days: 1500000 x 0.0008 = 1200, and 1200 x 30 = 36000.
        assertEquals("Rp 36.000", ((TextView) dialog.findViewById(R.id.tv_detail_flower)).getText().toString());
        // 1500000 less 120000.
        assertEquals("Rp 1.380.000", ((TextView) dialog.findViewById(R.id.tv_detail_amount_received)).getText().toString());
        // 1500000 plus the 36000 interest.
        assertEquals("Rp 1.536.000", ((TextView) dialog.findViewById(R.id.tv_detail_amount_tobe_paid)).getText().toString());

        // logged out, an api row opens the login screen
        MySpUtils.getInstance().cleanUser();
        row(list, 0).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());
    }

    @Test
    public void aRowWithoutTagColourOrSubmitInfoStillShowsAndOpens() {
        // The first product's JSON in the server store. Changing it changes what the next products
        // request returns.
        JsonObject first = server.store.data("products").getAsJsonArray().get(0).getAsJsonObject();
        first.remove("tag_color"); // the server's data, shared by the tests: put back after
        RecyclerView list;
        // finally puts the key back even when an assertion inside fails.
        try {
            start();
            TestServer.login(server, MOBILE);
            tap(main.findViewById(R.id.main_tab_products));
            list = (RecyclerView) view(fragment(DadaFragment.class), R.id.dana_recycle);
            TestServer.await(() -> list.getAdapter().getItemCount() == 20);
            assertEquals("Produk 01", ((TextView) row(list, 0).findViewById(R.id.list_name)).getText().toString());
        } finally {
            first.addProperty("tag_color", "");
        }
        // Gson leaves every field missing from this JSON at null, so the click sees only appid and
        // loan_type.
        DaDaListBean bare = new Gson().fromJson("{\"appid\":\"1001\",\"loan_type\":\"1\"}", DaDaListBean.class);
        ((DadaAdapter) list.getAdapter()).productClick(bare, 0);
        // pid is still taken from appid.
        assertEquals("1001", started().getStringExtra("pid"));
    }

    @Test
    public void aPullThatFailsStopsItsIndicatorOnEachList() {
        start();
        // newUser gives the user the data these three lists load.
        OrderListTest.newUser(server);
        tap(main.findViewById(R.id.main_tab_installments));
        RecyclerView installments = (RecyclerView) view(fragment(CacaFragment.class), R.id.dana_recycle);
        TestServer.await(() -> installments.getAdapter().getItemCount() == 11);
        tap(main.findViewById(R.id.main_tab_orders));
        RecyclerView orders = OrderListTest.page(main, "1").findViewById(R.id.myloandetails_recyclerView);
        TestServer.await(() -> orders.getAdapter().getItemCount() > 0);
        MyPreferentialActivity vouchers = Robolectric.buildActivity(MyPreferentialActivity.class).setup().get();
        RecyclerView usable = vouchers.findViewById(R.id.mxq_recycleview);
        TestServer.await(() -> usable.getAdapter().getItemCount() > 0);

        // Every request from here on fails.
        MySpUtils.getInstance().putData(UrlAdress.SERVER_URL, OFFLINE);
        for (View list : List.of(installments, orders, usable)) {
            // Each list sits directly inside its SmartRefreshLayout.
            SmartRefreshLayout pull = (SmartRefreshLayout) list.getParent();
            // autoRefresh starts the pull and its request. The poll then advances the clock 100 ms
            // at a time until the layout is back at RefreshState.None, which needs the failure
            // path to end the refresh.
            pull.autoRefresh();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            TestServer.await(() -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return pull.getState() == RefreshState.None;
            });
        }
    }

    @Test
    public void appRowsTappedOnTheProductsTabAreListedInMyDownloadsLatestFirst() {
        start();
        OrderListTest.newUser(server);
        tap(main.findViewById(R.id.main_tab_products));
        RecyclerView list = (RecyclerView) view(fragment(DadaFragment.class), R.id.dana_recycle);
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);
        row(list, 4).performClick(); // an app in the store
        row(list, 10).performClick(); // an app with a web page
        // The await below relies on this being the store's live list of this user's click rows.
        List<JsonObject> clicks = server.store.rows("clicks", MySpUtils.getInstance().getUserInfo().getUid());
        TestServer.await(() -> clicks.size() == 2);
        String app = "com.example.pinjaman.p05"; // installed from the store
        ComponentName launcher = new ComponentName(app, app + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Adds a launcher activity for the package to the shadow package manager, so the app sees
        // it as installed and can open it.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        tap(main.findViewById(R.id.main_tab_mine));
        tap(view(fragment(MineFragment.class), R.id.user_item_download));
        // The downloads screen is built from the intent the mine entry started.
        MyAppActivity downloads = Robolectric.buildActivity(MyAppActivity.class, started()).setup().get();
        RecyclerView apps = downloads.findViewById(R.id.recyclerView_my_app);
        TestServer.await(() -> apps.getAdapter().getItemCount() == 2);
        // Latest first: row 0 is the web-page app tapped second, row 1 the store app tapped first.
        View notInstalled = row(apps, 0);
        assertEquals("Produk 11", ((TextView) notInstalled.findViewById(R.id.tv_name_mydownload)).getText().toString());
        notInstalled.findViewById(R.id.tv_open_mydownload).performClick(); // nothing to open
        View installed = row(apps, 1);
        assertEquals("Produk 05", ((TextView) installed.findViewById(R.id.tv_name_mydownload)).getText().toString());
        installed.findViewById(R.id.tv_open_mydownload).performClick();
        // Opening an installed app starts an activity in that app's package.
        assertEquals(app, shadowOf(downloads).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void installmentsShowTheLimitHeaderAndLogRowClicks() {
        start();
        TestServer.login(server, MOBILE);
        tap(main.findViewById(R.id.main_tab_installments));
        CacaFragment installments = fragment(CacaFragment.class);
        RecyclerView list = (RecyclerView) view(installments, R.id.dana_recycle);
        TestServer.await(() -> list.getAdapter().getItemCount() == 11); // header + 10
        View header = row(list, 0);
        // The limit in the header shows with dots as thousands separators.
        assertEquals("9.000.000", ((TextView) header.findViewById(R.id.txt_limit)).getText().toString());
        tap(header.findViewById(R.id.tes_limit_lt));
        Intent limit = started();
        assertEquals(ButuhWebActivity.class.getName(), limit.getComponent().getClassName());
        assertEquals(1, limit.getIntExtra("isLimitTest", 0));

        // Row 2 is the second product, because row 0 is the header.
        View second = row(list, 2);
        assertEquals("Cicilan 02", ((TextView) second.findViewById(R.id.list_name)).getText().toString());
        assertEquals("Unduh", ((TextView) second.findViewById(R.id.pinjam)).getText().toString());
        second.performClick();
        Intent web = started();
        assertEquals(server.url() + "pages/product?pid=2002", web.getStringExtra("url"));
        // A row tap also logs a click for this user on the server; it is checked by pid.
        List<JsonObject> clicks = server.store.rows("clicks", MySpUtils.getInstance().getUserInfo().getUid());
        TestServer.await(() -> clicks.size() == 1);
        assertEquals("2002", clicks.get(0).get("pid").getAsString());
    }

    @Test
    public void ordersTabShowsTheSignInPanelOrTheListsWithBadges() {
        start();
        tap(main.findViewById(R.id.main_tab_orders));
        OrderNewFragment orders = fragment(OrderNewFragment.class);
        // Signed out, the sign-in panel shows and the lists stay hidden.
        assertEquals(View.VISIBLE, view(orders, R.id.llInfo).getVisibility());
        assertEquals(View.GONE, view(orders, R.id.llOrderInfo).getVisibility());
        tap(view(orders, R.id.bn_mian_order));
        assertEquals(LoginActivity.class.getName(), startedClass());

        // signing in (from any screen) brings the lists
        TestServer.login(server, MOBILE);
        // The tab reacts to LoginEvent on the default bus, whichever screen posts it.
        EventBus.getDefault().post(new LoginEvent());
        assertEquals(View.VISIBLE, view(orders, R.id.llOrderInfo).getVisibility());
        // getRedDotNew fetches the badge counts. A badge on any one of sub-tabs 0, 1 or 3 is
        // enough.
        main.getRedDotNew();
        com.flyco.tablayout.SlidingTabLayout tabs = (com.flyco.tablayout.SlidingTabLayout) view(orders, R.id.tablayout_order_new);
        TestServer.await(() -> tabs.getMsgView(0).getVisibility() == View.VISIBLE
                || tabs.getMsgView(1).getVisibility() == View.VISIBLE || tabs.getMsgView(3).getVisibility() == View.VISIBLE);
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsEntries() {
        start();
        tap(main.findViewById(R.id.main_tab_mine));
        MineFragment mine = fragment(MineFragment.class);
        assertEquals(View.VISIBLE, view(mine, R.id.txt_no_login).getVisibility());
        tap(view(mine, R.id.user_item_order));
        assertEquals(LoginActivity.class.getName(), startedClass());
        tap(view(mine, R.id.user_item_setting));
        assertEquals(SettingActivity.class.getName(), startedClass());

        TestServer.login(server, MOBILE);
        // Rebuilt after signing in, so the mine tab reads the stored user when it is created.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment signedIn = fragment(MineFragment.class);
        assertFalse(text(signedIn, R.id.user_name).isEmpty());
        assertEquals(MySpUtils.getInstance().getUserInfo().getNickname(), text(signedIn, R.id.user_name));
        assertEquals(View.GONE, view(signedIn, R.id.txt_no_login).getVisibility());
        // The red dot appears only after a server answer.
        TestServer.await(() -> view(signedIn, R.id.tv_red_dot).getVisibility() == View.VISIBLE);
        tap(view(signedIn, R.id.user_item_order));
        assertEquals(MyLoanDetailsAcitivity.class.getName(), startedClass());
    }

    /** The register guide among the dialogs shown, or null. */
    private static Dialog guide() {
        // Searches every dialog shown, not just the latest, so a later dialog on top does not hide
        // the guide.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.fl_guide_new_register_bg) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aSignedOutStartShowsTheRegisterGuideThatOpensSignIn() {
        start();
        Dialog guide = guide();
        assertTrue(guide.isShowing());
        // Tapping the background opens sign-in and dismisses the guide.
        tap(guide.findViewById(R.id.fl_guide_new_register_bg));
        assertEquals(LoginActivity.class.getName(), startedClass());
        assertFalse(guide.isShowing());
    }

    @Test
    public void aLoanPageAsksTheMainScreenForTheRatingOrATab() {
        TestServer.login(server, MOBILE);
        start();
        assertNull(guide()); // signed in: no register guide
        // The loan web screen is built on its own to reach the JavaScript bridge registered on its
        // web view under BRIDGE.
        WebView page = Robolectric.buildActivity(ButuhWebActivity.class).setup().get().findViewById(R.id.webview);
        ButuhWebActivity.Bridge bridge = (ButuhWebActivity.Bridge) shadowOf(page).getJavascriptInterface(ButuhWebActivity.BRIDGE);

        // The bridge asks the running main screen for the rating dialog.
        bridge.showRating();
        BDRatingDialog rating = (BDRatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // A three-star rating only closes the dialog.
        tap(rating.findViewById(R.id.iv_rating3_ratingview));
        tap(rating.findViewById(R.id.btn_rating));
        assertFalse(rating.isShowing());

        bridge.showRating();
        // The second request shows the same dialog instance again.
        assertTrue(rating.isShowing());
        // Five stars opens the app's store page, and the intent names the store app's package.
        tap(rating.findViewById(R.id.iv_rating5_ratingview));
        tap(rating.findViewById(R.id.btn_rating));
        Intent store = started();
        assertEquals("market://details?id=com.kredit.eksklusif", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // showMainTab switches the main pager to the given index.
        bridge.showMainTab(3);
        assertEquals(3, ((BDViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }
}
