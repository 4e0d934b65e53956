/*
 * Drives the community chooser under a faked location fix from LBSLocationManagerProxy and checks
 * what the backend records and what the home tab shows. A member with no community is sent to the
 * chooser from the home tab. Choosing a row or the location line finishes the chooser, the backend
 * stores the community id, and the home tab loads it. Other tests cover paging ten rows at a time,
 * search with its empty view, and a location failure followed by a retry. The fix set through the
 * proxy's static methods is cleared after each test.
 */
package com.seltavex.zhelizhu.launcher.ui.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.google.gson.JsonParser;
import com.seltavex.zhelizhu.backend.BackendServer;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityChooseTest {

    /**
     * Both location permissions, granted together wherever a fix is expected.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @After
    public void clearLocation() {
        LBSLocationManagerProxy.clearLocation();
    }

    /** No community: sections hidden, chooser opened; one near him chosen, the home tab loads it. */
    @Test
    public void chooseCommunityNearby() {
        BackendServer server = AppRun.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // A fix near the seeded communities, so the chooser's location line names one of them.
        LBSLocationManagerProxy.setLocation(30.21, 120.21);
        MainActivity main = HomeSteps.login("13800000002");
        View home = main.getWindow().getDecorView();
        View life = home.findViewById(R.id.layout_life_service);
        AppRun.waitFor(() -> HomeSteps.started(main));
        // This member starts without a community: the name placeholder shows, and the life
        // service, activity and notice sections are hidden.
        assertEquals("请选择小区", HomeSteps.text(home, R.id.tv_house_name));
        assertFalse(life.isShown() || home.findViewById(R.id.layout_activity).isShown() || home.findViewById(R.id.notice_view).isShown());
        // The home tab opened the chooser by itself; AppRun.next returns it.
        CommunityChooseActivity chooser = AppRun.next(main);
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_name).size() == 4);
        // The location line names the located community, apart from the list rows.
        assertEquals("滨江花苑", HomeSteps.text(chooser.getWindow().getDecorView(), R.id.tv_location_name));
        // Row 1 is the second community; its id 1002 is what the backend records, and its name is
        // what the home tab then shows.
        HomeSteps.tap(HomeSteps.row(list, 1));
        AppRun.waitFor(chooser::isFinishing);
        assertEquals("1002", server.chosenCommunity("13800000002"));
        AppRun.waitFor(() -> AppRun.texts(home).contains("地下车库照明改造公告") && life.isShown()
                && home.findViewById(R.id.notice_view).isShown());
        assertEquals("钱江新城公寓", HomeSteps.text(home, R.id.tv_house_name));
    }

    /** After a search puts another community first, the location line still chooses the located one. */
    @Test
    public void locationLineChoosesLocatedCommunityAfterSearch() {
        BackendServer server = AppRun.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        LBSLocationManagerProxy.setLocation(30.21, 120.21);
        MainActivity main = HomeSteps.login("13800000002");
        View home = main.getWindow().getDecorView();
        AppRun.waitFor(() -> HomeSteps.started(main));
        CommunityChooseActivity chooser = AppRun.next(main);
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        View screen = chooser.getWindow().getDecorView();
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_name).size() == 4);
        ((EditText) chooser.findViewById(R.id.et_Search)).setText("公寓");
        // This counts adapter items, so the footer adds one: 2 means one matching row.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2); // one row and the footer
        assertEquals("[钱江新城公寓]", HomeSteps.rows(list, R.id.tv_name).toString());
        assertEquals("滨江花苑", HomeSteps.text(screen, R.id.tv_location_name));
        // The location line still chooses the located community, id 1003, not the first row of the
        // search result.
        HomeSteps.tap(chooser.findViewById(R.id.tv_location_name));
        AppRun.waitFor(chooser::isFinishing);
        assertEquals("1003", server.chosenCommunity("13800000002"));
        AppRun.waitFor(() -> AppRun.texts(home).contains("滨江花苑"));
        assertEquals("滨江花苑", HomeSteps.text(home, R.id.tv_house_name));
    }

    /** Ten a page, more at the end, also for a search; a search (even after paging) lists its matches, or the empty view. */
    @Test
    public void pagesAndSearch() {
        BackendServer server = AppRun.backend();
        // Seeds twelve more communities with ids 210 to 221; e.g. i = 10 gives id '210', a name
        // ending in 10 and lat 31.10.
        for (int i = 10; i < 22; i++) {
            server.seedList("communities").add(new JsonParser().parse(
                    "{id:'2" + i + "',communityName:'远郊家园" + i + "',address:'远郊',lat:31." + i + ",lon:121}"));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        LBSLocationManagerProxy.setLocation(30.21, 120.21);
        HomeSteps.login("13800000001");
        CommunityChooseActivity chooser = Robolectric.buildActivity(CommunityChooseActivity.class).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        // The first page holds ten rows; scrolling to the end fetches the rest.
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_name).size() == 10);
        HomeSteps.scrollToEnd(list);
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_name).size() > 10);
        List<String> all = HomeSteps.rows(list, R.id.tv_name);
        // 4 base communities plus 12 seeded gives 16 rows, and the last is the one seeded with i =
        // 21.
        assertEquals(16, all.size());
        assertEquals("远郊家园21", all.get(15));

        ((EditText) chooser.findViewById(R.id.et_Search)).setText("花");
        // Two matching rows plus the footer; the search leaves the location line as it was.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 3); // two rows and the footer
        assertEquals("[滨江花苑, 西溪花园]", HomeSteps.rows(list, R.id.tv_name).toString());
        assertEquals("滨江花苑", HomeSteps.text(chooser.getWindow().getDecorView(), R.id.tv_location_name));

        ((EditText) chooser.findViewById(R.id.et_Search)).setText("没有这个小区");
        View empty = chooser.findViewById(R.id.layout_empty);
        // No match shows the empty view in place of the list.
        AppRun.waitFor(empty::isShown);
        assertTrue(!list.isShown());

        // A search pages with its name, and a new fix keeps the name.
        ((EditText) chooser.findViewById(R.id.et_Search)).setText("远郊");
        // All twelve seeded names match: the first page shows ten plus the footer, and scrolling
        // must bring the other two under the same search text.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 11);
        HomeSteps.scrollToEnd(list);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() > 11);
        List<String> found = HomeSteps.rows(list, R.id.tv_name);
        assertTrue(found.size() == 12 && found.stream().allMatch(n -> n.startsWith("远郊家园")));
        // A new fix and a tap on the start-location button reload the first page, still filtered
        // by the search text.
        LBSLocationManagerProxy.setLocation(30.27, 120.12);
        HomeSteps.tap(chooser.findViewById(R.id.tv_start_location));
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(HomeSteps.rows(list, R.id.tv_name).stream().allMatch(n -> n.startsWith("远郊家园")));
    }

    /** Permission refused or no fix: "定位失败"; a new try, then the location line chooses. */
    @Test
    public void locationFailsThenLocationLineChooses() {
        BackendServer server = AppRun.backend();
        HomeSteps.login("13800000002");
        CommunityChooseActivity chooser = Robolectric.buildActivity(CommunityChooseActivity.class).setup().get();
        View screen = chooser.getWindow().getDecorView();
        // The permission result is delivered directly with both permissions denied, which gives
        // the failure text and the refusal toast.
        chooser.onRequestPermissionsResult(3, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("定位失败", HomeSteps.text(screen, R.id.tv_location_name));
        assertEquals("权限申请被拒绝，请手动开启权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Permissions are granted but no fix is set, so the retry fails again with the failure
        // toast.
        HomeSteps.tap(chooser.findViewById(R.id.tv_start_location));
        assertEquals("定位失败", HomeSteps.text(screen, R.id.tv_location_name));
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());

        // A fix near another community makes the location line name it, and tapping that line
        // records id 1001.
        LBSLocationManagerProxy.setLocation(30.27, 120.12);
        HomeSteps.tap(chooser.findViewById(R.id.tv_start_location));
        AppRun.waitFor(() -> HomeSteps.text(screen, R.id.tv_location_name).equals("西溪花园"));
        HomeSteps.tap(chooser.findViewById(R.id.tv_location_name));
        AppRun.waitFor(chooser::isFinishing);
        assertEquals("1001", server.chosenCommunity("13800000002"));
    }
}
