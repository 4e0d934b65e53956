/*
 * Robolectric tests of MainActivity's home tab and its bottom tabs, run against the backend that
 * AppRun.backend() starts before each login. Each test logs a member in through HomeSteps.login.
 * Content loads asynchronously, so each test then waits with AppRun.waitFor until the awaited
 * views are shown before it asserts anything. Seed lists are edited on the server between
 * pull-to-refresh calls to drive the reloads. Launched mini programs are read back from the
 * MicroApplicationContext's last started app, while opened screens and view intents come from the
 * Robolectric shadow's queue of started activities.
 */
package com.seltavex.zhelizhu.launcher.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.google.gson.JsonArray;
import com.seltavex.zhelizhu.backend.BackendServer;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;
import com.seltavex.zhelizhu.launcher.ui.home.message.MessageActivity;
import com.seltavex.zhelizhu.launcher.ui.home.service.HomeServiceActivity;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The toast text the home tab shows when the Alipay client is not installed; the banner taps
     * and the life service taps both end on it.
     */
    private static final String NO_ALIPAY = "没有安装支付宝,跳转支付宝失败";

    /** With a community: name, grid, banner, sections, two notices, unread dot; grid and message taps. */
    @Test
    public void homeTabShowsChosenCommunity() {
        // The backend comes up before the login, so the login request and the home loads have a
        // server to answer them.
        AppRun.backend();
        MainActivity main = HomeSteps.login("13800000001");
        View home = main.getWindow().getDecorView();
        RecyclerView grid = home.findViewById(R.id.rv_service);
        // Nothing is asserted until the grid holds ten entries and the second notice, the unread
        // dot and the three sections are shown; earlier, the views would still be empty or hidden.
        AppRun.waitFor(() -> grid.getAdapter().getItemCount() == 10 && shown(home, R.id.layout_notice_2, R.id.view_message_point,
                R.id.layout_life_service, R.id.layout_activity, R.id.layout_talk_about));
        assertEquals("西溪花园", HomeSteps.text(home, R.id.tv_house_name));
        // One indicator dot per banner page, so three dots means the three seeded banners were
        // loaded.
        assertEquals(3, dots(home));
        // the banner's rounded frame draws as on a device, for this app's target SDK
        ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion", ReflectionHelpers.ClassParameter.from(int.class, Build.VERSION_CODES.P));
        // Bitmap.createBitmap rejects a zero width or height, so the frame must already be laid
        // out; the wait above ensures it.
        View round = home.findViewById(R.id.round_layout);
        round.draw(new Canvas(Bitmap.createBitmap(round.getWidth(), round.getHeight(), Bitmap.Config.ARGB_8888)));

        // Row 9 is the last of the ten grid entries, which has no function behind it and only
        // toasts.
        HomeSteps.tap(HomeSteps.row(grid, 9));
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());
        HomeSteps.tap(HomeSteps.row(grid, 0));
        // The intent is peeked, which leaves it queued so that opened() can still pop it on the
        // next line and read its component.
        Intent scene = shadowOf(main).peekNextStartedActivity();
        assertEquals(HomeServiceActivity.class.getName(), HomeSteps.opened(main));
        // The "key" extra carries the scene key of the tapped grid entry, "1" for row 0.
        assertEquals("1", scene.getStringExtra("key"));
        HomeSteps.tap(home.findViewById(R.id.iv_message));
        assertEquals(MessageActivity.class.getName(), HomeSteps.opened(main));
    }

    /** No community: the message icon, notices and Devices tab open the chooser too. */
    @Test
    public void withoutCommunityTapsOpenTheChooser() {
        // The second member has no community, so MainActivity opens the chooser on its own right
        // after login.
        AppRun.backend();
        MainActivity main = HomeSteps.login("13800000002");
        // The automatic start is popped first, so that each check in the loop sees only the start
        // caused by its own tap.
        AppRun.waitFor(() -> HomeSteps.started(main));
        assertEquals(CommunityChooseActivity.class.getName(), HomeSteps.opened(main));
        for (int id : new int[]{R.id.iv_message, R.id.layout_notice, R.id.ll_Devices}) {
            HomeSteps.tap(main.findViewById(id));
            assertEquals(CommunityChooseActivity.class.getName(), HomeSteps.opened(main));
        }
    }

    /** Pull to refresh reloads: notices two, one, none; banner at most five, none: placeholder. */
    @Test
    public void refreshFollowsNoticesAndBanners() {
        // The server is kept so the test can change its seed lists between refreshes.
        BackendServer server = AppRun.backend();
        MainActivity main = HomeSteps.login("13800000001");
        View home = main.getWindow().getDecorView();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layout);
        // This waits for the state before any edit: the second notice slot shown and three banner
        // dots.
        AppRun.waitFor(() -> shown(home, R.id.layout_notice_2) && dots(home) == 3);
        // The seed lists are only changed while the test holds the server's monitor.
        synchronized (server) {
            server.seedList("notices").remove(0);
            server.seedList("notices").remove(0);
            // Four copies of the first banner make 3 + 4 = 7 seeded banners, yet the wait below
            // expects five dots, because the banner keeps at most five pages.
            JsonArray banners = server.seedList("banners");
            for (int i = 0; i < 4; i++) {
                banners.add(banners.get(0).deepCopy());
            }
        }
        // pull() marks the layout refreshing and calls its listener directly, as a finger drag
        // would.
        HomeSteps.pull(swipe);
        // Waiting for isRefreshing to turn false makes sure the reload has finished, not only that
        // it has begun.
        AppRun.waitFor(() -> HomeSteps.text(home, R.id.tv_notice_3).equals("电梯年检停运公告") && dots(home) == 5 && !swipe.isRefreshing());
        // After the reload only the third notice slot holds a notice; the first two slots are
        // hidden.
        assertFalse(shown(home, R.id.layout_notice_1) || shown(home, R.id.layout_notice_2));

        synchronized (server) {
            // Dropping one more notice leaves the placeholder text in the third slot. Once every
            // banner is moved to community "1004", no banner is left for the member's community,
            // so the banner is hidden and the iv_round placeholder shows instead.
            server.seedList("notices").remove(0);
            server.seedList("banners").forEach(b -> b.getAsJsonObject().addProperty("communityId", "1004"));
        }
        HomeSteps.pull(swipe);
        AppRun.waitFor(() -> HomeSteps.text(home, R.id.tv_notice_3).equals("暂无消息") && shown(home, R.id.iv_round));
        assertFalse(shown(home, R.id.banner));
    }

    /** Mini program pages, the type 2 web banner, life services only with Alipay installed. */
    @Test
    public void tapsOpenWhatTheCodeOpens() {
        AppRun.backend();
        // The framework context is fetched once and then read back after each tap to see which app
        // was started and with which params.
        MicroApplicationContext framework = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        MainActivity main = HomeSteps.login("13800000001");
        View home = main.getWindow().getDecorView();
        RecyclerView activities = home.findViewById(R.id.rv_activity);
        RecyclerView topics = home.findViewById(R.id.rv_talk_about);
        RecyclerView life = home.findViewById(R.id.rv_life_service);
        // The three lists, the banner dots and the notice view all load independently, so every
        // count is awaited together before any tap.
        AppRun.waitFor(() -> activities.getAdapter().getItemCount() == 3 && topics.getAdapter().getItemCount() == 4
                && life.getAdapter().getItemCount() == 2 && dots(home) == 3 && shown(home, R.id.notice_view));

        HomeSteps.tap(HomeSteps.row(activities, 1));
        assertEquals("/pages/homePage/active/activeView/index?id=act2", lastPage(framework));
        HomeSteps.tap(home.findViewById(R.id.layout_activity_more));
        assertEquals("/pages/homePage/active/activeList/index", lastPage(framework));
        HomeSteps.tap(home.findViewById(R.id.layout_notice));
        assertEquals("/pages/homePage/propertyNotice/index/index", lastPage(framework));
        // A topic tap first asks for the camera and storage permissions. The result is delivered
        // by hand with request code 1 and both permissions denied, and the topic page still opens
        // with its id and the row index 1.
        HomeSteps.tap(HomeSteps.row(topics, 1));
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("/pages/community/index/index?id=t2&index=1", lastPage(framework));

        // The count is taken before the banner taps, so that exactly one new start can be checked
        // afterwards.
        int started = framework.getStartedApps().size();
        // The banner's ViewPager id belongs to the api module's R, not the launcher's.
        ViewGroup pages = home.findViewById(com.seltavex.zhelizhu.launcher.api.R.id.view_pager);
        // Of the three pages, only the type 2 web banner starts an app, so the count grows by one;
        // another page ends on the missing-Alipay toast.
        for (View page : new View[]{pages.getChildAt(0), pages.getChildAt(1), pages.getChildAt(2)}) {
            HomeSteps.tap(page);
        }
        assertEquals(started + 1, framework.getStartedApps().size());
        assertEquals("https://example.invalid/notice/1", framework.getLastStartedApp().params.getString("url"));
        assertEquals(NO_ALIPAY, ShadowToast.getTextOfLatestToast());

        // The toast is reset so that the next assertion can only see the toast from this tap.
        ShadowToast.reset();
        HomeSteps.tap(HomeSteps.row(life, 0));
        assertEquals(NO_ALIPAY, ShadowToast.getTextOfLatestToast());
        // Registering a package under the Alipay client's name in the shadow package manager is
        // enough for the app to treat Alipay as installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        HomeSteps.tap(HomeSteps.row(life, 1));
        // With the client present, the life service opens an alipays link as a view intent instead
        // of showing the toast.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("alipays://platformapi/startapp?appId=2021000000000102", open.getDataString());
    }

    /** Tabs switch page and colours; Devices opens the services; back twice within 2 s leaves. */
    @Test
    public void tabsAndBackTwice() throws InterruptedException {
        AppRun.backend();
        MainActivity main = HomeSteps.login("13800000001");
        ViewPager pager = main.findViewById(R.id.vp_viewpager);
        AppRun.waitFor(() -> main.findViewById(R.id.notice_view).isShown());
        // Each row holds the tab's layout id, its label id and the pager page the tab selects;
        // Home comes last, so the pager ends on page 0.
        int[][] tabs = {{R.id.ll_User, R.id.tv_User, 3}, {R.id.ll_Message, R.id.tv_Message, 2}, {R.id.ll_Home, R.id.tv_Home, 0}};
        for (int[] tab : tabs) {
            HomeSteps.tap(main.findViewById(tab[0]));
            assertEquals(tab[2], pager.getCurrentItem());
            for (int[] other : tabs) {
                // Rows are compared by identity. Only the tapped tab's label is black; the other
                // two are gray.
                int colour = ContextCompat.getColor(main, other == tab ? R.color.black : R.color.gray_84);
                assertEquals(colour, ((TextView) main.findViewById(other[1])).getCurrentTextColor());
            }
        }
        // The Devices tab opens HomeServiceActivity rather than paging, so the pager stays on the
        // home page.
        HomeSteps.tap(main.findViewById(R.id.ll_Devices));
        assertEquals(HomeServiceActivity.class.getName(), HomeSteps.opened(main));
        assertEquals(0, pager.getCurrentItem());

        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // 2.3 s is longer than the 2 s window, so the next press counts as a first press again and
        // does not finish the activity.
        Thread.sleep(2300);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press comes straight after the last one, inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns true only when every id is shown, meaning visible together with all of its
     * ancestors; an empty id list gives true.
     */
    private static boolean shown(View root, int... ids) {
        for (int id : ids) {
            if (!root.findViewById(id).isShown()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The indicator holds one child per banner page, so its child count is the number of banners
     * shown.
     */
    private static int dots(View home) {
        return ((ViewGroup) home.findViewById(com.seltavex.zhelizhu.launcher.api.R.id.layout_indicator)).getChildCount();
    }

    /**
     * Mini program launches carry their target page in the "page" param of the started app.
     */
    private static String lastPage(MicroApplicationContext framework) {
        return framework.getLastStartedApp().params.getString("page");
    }
}
