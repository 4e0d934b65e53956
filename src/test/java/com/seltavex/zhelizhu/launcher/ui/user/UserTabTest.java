/*
 * Robolectric tests of the user tab for logged-in members. userTab opens the main screen for a
 * mobile number and selects the tab, then waits for the member's name. It also stores the activity
 * in main, which opened later uses, so every test calls userTab first. startedPage reads the last
 * mini-app launch recorded by the micro-application context and checks its app id. tearDown clears
 * any location a test set on LBSLocationManagerProxy.
 */
package com.seltavex.zhelizhu.launcher.ui.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.CommonSdk;
import com.seltavex.zhelizhu.launcher.nebula.MiniAppActivity;
import com.seltavex.zhelizhu.launcher.ui.Ui;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;
import com.seltavex.zhelizhu.launcher.ui.user.integral.UserIntegralActivity;
import com.seltavex.zhelizhu.launcher.ui.user.set.UserSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static com.seltavex.zhelizhu.launcher.ui.Ui.row;
import static com.seltavex.zhelizhu.launcher.AppRun.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" tab: the member, the head picture, the card entry, the entries needing a community. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    /**
     * The application is used to grant permissions, find popups, write the picked file and read
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by userTab and read by opened; it stays null until userTab has run.
     */
    private Activity main;

    @Before
    public void setUp() {
        AppRun.backend();
    }

    @After
    public void tearDown() {
        // Clears the location set in the chooser test so it does not carry into other tests.
        LBSLocationManagerProxy.clearLocation();
    }

    /** The user tab shown, once it has loaded the member's name. */
    private View userTab(String mobile, String name) {
        main = Ui.mainAs(mobile);
        tap(main.findViewById(R.id.ll_User));
        View tab = main.findViewById(R.id.llRootView);
        // Polls until the tab's texts include the name, since the member's details arrive after
        // the tab is shown.
        AppRun.waitFor(() -> AppRun.texts(tab).contains(name));
        return tab;
    }

    private static String startedPage() {
        // Every mini-app entry must launch the same app id, so the entries differ only in their
        // "page" parameter.
        MicroApplicationContext.StartedApp started = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getLastStartedApp();
        assertEquals(CommonSdk.getMiniAppId(), started.appId);
        // The page path is what each entry assertion compares.
        return started.params.getString("page");
    }

    private Activity opened(View entry) {
        // Clearing first makes AppRun.next return the activity that this tap started, not one
        // started earlier.
        shadowOf(main).clearNextStartedActivities();
        tap(entry);
        return AppRun.next(main);
    }

    @Test
    public void userTabShowsTheMemberAndUploadsAPickedHead() throws Exception {
        View tab = userTab("13800000001", "张三");
        // The points text can appear after the name, so the test waits for it separately.
        AppRun.waitFor(() -> AppRun.texts(tab).contains("230积分"));
        assertEquals(Arrays.asList("我的", "张三", "13800000001", "230积分"), AppRun.texts(tab).subList(0, 4));

        // Both permissions are granted before the head is tapped, so this test exercises the
        // popup, not a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(main).clearNextStartedActivities();
        tap(tab.findViewById(R.id.iv_me_head));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The window is dimmed to alpha 0.3 while the popup shows and is set back to 1 once an
        // album is chosen.
        assertEquals(0.3f, main.getWindow().getAttributes().alpha, 0.001f);
        tap(popup.getContentView().findViewById(R.id.tv_Album));
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001f);

        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        // The album request uses ACTION_GET_CONTENT, and its result is fed back below with a file
        // Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        File picked = new File(app.getFilesDir(), "picked.png");
        // Seven arbitrary bytes that are compared byte for byte after the upload.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picked.toPath(), picture);
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The success toast marks the end of the upload.
        AppRun.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored "avatar" URL is opened and read back. If nothing were stored, the "" default
        // would make the URL constructor throw and fail the test.
        try (InputStream in = new URL(app.getSharedPreferences("zjy-user", Context.MODE_PRIVATE).getString("avatar", "")).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void entriesOpenTheirPagesWhenACommunityIsChosen() {
        View tab = userTab("13800000001", "张三");
        // The location permissions are granted as well as camera and storage before the entries
        // are tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        tap(tab.findViewById(R.id.layout_activity));
        // Each of the three entries launches the mini app with its own page path.
        assertEquals("/pages/mine/myActive/index", startedPage());
        tap(tab.findViewById(R.id.layout_topic));
        assertEquals("/pages/mine/myTopic/index/index", startedPage());
        tap(tab.findViewById(R.id.layout_house));
        assertEquals("/pages/mine/myHouse/index/index", startedPage());
        // The settings icon opens a normal activity, not the mini app.
        assertEquals(UserSetActivity.class, opened(tab.findViewById(R.id.iv_me_set)).getClass());

        // ten taps on the points within 5 s show the card entry (the last ten over 5.4 s, 5.1 s do not)
        View points = tab.findViewById(R.id.tv_me_integral);
        View card = tab.findViewById(R.id.iv_card);
        for (int i = 0; i < 12; i++) {
            // Idling advances the main looper clock before each click, so clicks happen at 600,
            // 1200, … 6000 ms, then 6300 and 6600 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 10 ? 600 : 300));
            points.performClick();
            // The last ten clicks span 5400 ms after click 9 and 5100 ms after click 10. Only
            // after click 11 (1800–6600 ms, 4800 ms) does the card show, hence VISIBLE at i == 11
            // alone.
            assertEquals(i < 11 ? View.GONE : View.VISIBLE, card.getVisibility());
        }
        // The revealed card opens MiniAppActivity.
        assertEquals(MiniAppActivity.class, opened(card).getClass());
    }

    @Test
    public void entriesOpenTheChooserUntilACommunityIsChosen() {
        // For this account, the tab shows "未设置" in place of a name.
        View tab = userTab("13800000002", "未设置");
        assertTrue(AppRun.texts(tab).contains("13800000002"));
        // With no community, every one of these four entries opens the chooser.
        for (int entry : new int[]{R.id.layout_integral, R.id.layout_activity, R.id.layout_topic, R.id.layout_house}) {
            assertEquals(CommunityChooseActivity.class, opened(tab.findViewById(entry)).getClass());
        }
        // No mini app has been launched by any of those taps.
        assertEquals(0, LauncherApplicationAgent.getInstance().getMicroApplicationContext().getStartedApps().size());

        // a community chosen there: the points screen opens, with no points yet
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A fixed location is set so the chooser can list nearby communities.
        LBSLocationManagerProxy.setLocation(30.2741, 120.1217);
        shadowOf(main).clearNextStartedActivities();
        tap(tab.findViewById(R.id.layout_integral));
        Activity chooser = AppRun.next(main);
        // The chooser's list loads asynchronously, so the test waits for the named community
        // before tapping it.
        AppRun.waitFor(() -> AppRun.texts(chooser.findViewById(R.id.recycler_view)).contains("西溪花园"));
        tap(row(chooser.findViewById(R.id.recycler_view), "西溪花园"));
        // The chooser finishes itself once a community is picked.
        AppRun.waitFor(chooser::isFinishing);
        // The same entry now opens the points screen instead of the chooser.
        Activity points = opened(tab.findViewById(R.id.layout_integral));
        assertEquals(UserIntegralActivity.class, points.getClass());
        // The empty layout becomes visible once the points load finds no records.
        AppRun.waitFor(() -> points.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("我的积分", "0", "当前积分", "积分明细", "暂无积分记录"), AppRun.texts(points.getWindow().getDecorView()));
    }
}
