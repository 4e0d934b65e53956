/*
 * Robolectric tests of HomeServiceActivity, which lists scenes on the left and the chosen scene's
 * apps on the right. Before each test, setUp starts the backend and logs member 13800000001 in, so
 * every test begins on MainActivity with its community loaded. The screen is opened from the
 * Devices tab or from a home grid entry carrying a scene key. App taps are checked through the
 * MicroApplicationContext's last started app, view intents or toasts, depending on each app's
 * develop mode and link. The video button is checked through the shadow of ServiceVideoActivity's
 * VideoView.
 */
package com.seltavex.zhelizhu.launcher.ui.home.service;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.seltavex.zhelizhu.backend.BackendServer;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.ui.Ui;
import com.seltavex.zhelizhu.launcher.ui.home.video.ServiceVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.seltavex.zhelizhu.launcher.ui.Ui.row;
import static com.seltavex.zhelizhu.launcher.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services screen: scenes on the left, the chosen scene's apps on the right, its video. */
@RunWith(RobolectricTestRunner.class)
public class ServicesScreenTest {

    /**
     * Set anew by setUp before each test.
     */
    private Activity main;
    /**
     * Kept so that a test can edit the seed scenes before the screen loads them.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRun.backend();
        main = Ui.mainAs("13800000001");
    }

    /**
     * Opening from the tab selects the first seeded scene; waiting for its three apps makes sure
     * the right-hand list is filled before a caller taps it.
     */
    private HomeServiceActivity openFromTab() {
        tap(main.findViewById(R.id.ll_Devices));
        HomeServiceActivity screen = AppRun.next(main);
        AppRun.waitFor(() -> apps(screen).getAdapter().getItemCount() == 3);
        return screen;
    }

    private static RecyclerView apps(Activity screen) {
        return screen.findViewById(R.id.rv_scene_detail);
    }

    /**
     * Mini program and web container launches leave their appId and params on the launcher
     * framework's last started app.
     */
    private static MicroApplicationContext.StartedApp lastApp() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().getLastStartedApp();
    }

    @Test
    public void servicesTabListsScenesAndOpensAnAppAndTheVideo() {
        HomeServiceActivity screen = openFromTab();
        RecyclerView scenes = screen.findViewById(R.id.rv_scene);
        // All nine seeded scenes are listed.
        assertEquals(9, scenes.getAdapter().getItemCount());
        assertEquals(Arrays.asList("邻里圈", "闲置交换", "邻里议事厅"), AppRun.texts(apps(screen)));

        tap(row(apps(screen), "邻里圈"));
        assertEquals("2021000000000001", lastApp().appId);
        assertEquals("/pages/community/index/index", lastApp().params.getString("page"));

        // The player opens with a path served by the backend; only the suffix is checked because
        // the host part comes from where the backend runs.
        tap(screen.findViewById(R.id.iv_video));
        ServiceVideoActivity video = AppRun.next(screen);
        String path = shadowOf((VideoView) video.findViewById(R.id.surface_view)).getVideoPath();
        assertTrue(path, path.endsWith("/static/scene-app-1.mp4"));
    }

    @Test
    public void appsOpenByTheirDevelopMode() {
        // a home scene opens the screen on that scene (key "8": 物业服务)
        AppRun.waitFor(() -> AppRun.texts(main.findViewById(R.id.rv_service)).contains("物业服务 生活便利"));
        // The grid entry passes key "8", and that scene holds two apps.
        tap(row(main.findViewById(R.id.rv_service), "物业服务 生活便利"));
        HomeServiceActivity screen = AppRun.next(main);
        AppRun.waitFor(() -> apps(screen).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("生活缴费", "报事报修"), AppRun.texts(apps(screen)));

        // mode 2 with an Alipay link: needs the Alipay client
        tap(row(apps(screen), "生活缴费"));
        assertEquals("没有安装支付宝,跳转支付宝失败", ShadowToast.getTextOfLatestToast());
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        tap(row(apps(screen), "生活缴费"));
        // Once the client is installed, the same row produces an alipays view intent rather than a
        // toast.
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("alipays://platformapi/startapp?appId=2021000000000101", link.getDataString());

        // mode 1: the mini program with the URL as its page
        tap(row(apps(screen), "报事报修"));
        assertEquals("2021000000000005", lastApp().appId);
        assertEquals("/pages/repair/index", lastApp().params.getString("page"));

        // mode 2 with a web URL: the web container; no URL: a notice
        tap(row(screen.findViewById(R.id.rv_scene), "邻里互助 共建共享"));
        AppRun.waitFor(() -> apps(screen).getAdapter().getItemCount() == 3);
        tap(row(apps(screen), "闲置交换"));
        assertEquals("20000067", lastApp().appId);
        assertEquals("https://example.invalid/exchange", lastApp().params.getString("url"));
        // The count is taken before the tap, so the test can check that the app without a URL
        // starts nothing and only toasts.
        int started = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getStartedApps().size();
        tap(row(apps(screen), "邻里议事厅"));
        assertEquals("待运营主体选择商家入驻提供更多场景服务", ShadowToast.getTextOfLatestToast());
        assertEquals(started, LauncherApplicationAgent.getInstance().getMicroApplicationContext().getStartedApps().size());
    }

    @Test
    public void servicesTabAsksForTheFirstScenesOwnKey() {
        // opened without a key: the first scene, now 未来教育 (key "2"), gives the apps
        synchronized (server) {
            // With the first scene removed, the screen has to take the key from whichever scene is
            // now first, instead of falling back to a fixed one.
            server.seedList("scenes").remove(0);
        }
        tap(main.findViewById(R.id.ll_Devices));
        HomeServiceActivity screen = AppRun.next(main);
        // Any non-empty result is enough here; the exact content is checked on the next line.
        AppRun.waitFor(() -> apps(screen).getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("社区课堂"), AppRun.texts(apps(screen)));
    }

    @Test
    public void sceneWithoutAppsShowsTheEmptyViewAndHasNoVideo() {
        HomeServiceActivity screen = openFromTab();
        View empty = screen.findViewById(R.id.layout_empty);
        // While the selected scene has apps, the empty view stays gone.
        assertEquals(View.GONE, empty.getVisibility());

        tap(row(screen.findViewById(R.id.rv_scene), "健康管理 就医便捷"));
        AppRun.waitFor(() -> apps(screen).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The queue is cleared so that the null check below concerns only the video tap.
        shadowOf(screen).clearNextStartedActivities();
        tap(screen.findViewById(R.id.iv_video));
        // A scene without apps has no video either: the tap only toasts and starts nothing.
        assertEquals("无视频资源", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(row(screen.findViewById(R.id.rv_scene), "邻里互助 共建共享"));
        AppRun.waitFor(() -> apps(screen).getAdapter().getItemCount() == 3);
        // Switching to a scene that has apps hides the empty view again.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
