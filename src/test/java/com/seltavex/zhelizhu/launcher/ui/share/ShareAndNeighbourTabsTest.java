/*
 * Robolectric tests of the main screen's share and neighbour tabs. Each test opens the main screen
 * with Ui.mainAs for a mobile number, after setUp has started the backend. The pager is moved to
 * the share tab, and the tab helper then finds that tab's fragment so its grid can be read. The
 * tests check the grid's contents, an entry that only shows a toast, the switch to the neighbour
 * tab, and the community chooser that opens for the second account.
 */
package com.seltavex.zhelizhu.launcher.ui.share;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.ui.Ui;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;
import com.seltavex.zhelizhu.launcher.ui.neighbor.NeighBorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.seltavex.zhelizhu.launcher.ui.Ui.row;
import static com.seltavex.zhelizhu.launcher.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The share tab's grid of entries and the neighbour tab. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndNeighbourTabsTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of any screen being opened.
        AppRun.backend();
    }

    /**
     * Returns the first fragment of the requested type from the activity's support fragment
     * manager. The main activity must be a FragmentActivity, or the cast throws. An AssertionError
     * that names the type makes a missing tab fail clearly, rather than as a null view later on.
     */
    private static <T extends Fragment> T tab(Activity main, Class<T> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void shareTabListsItsEntriesAndNeighbourTabOpens() {
        Activity main = Ui.mainAs("13800000001");
        ViewPager pager = main.findViewById(R.id.vp_viewpager);
        // Page 1 is the share tab, and it is selected before its fragment's view is looked up.
        pager.setCurrentItem(1);
        RecyclerView grid = tab(main, ShareFragment.class).getView().findViewById(R.id.recycler_view);
        // With 15 entries over 4 spans, the grid fills three rows of four and a last row of three.
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("课堂", "接送", "看护", "设备", "办公位"), AppRun.texts(grid).subList(0, 5));
        // Child 4 is the fifth laid-out row, the first cell of the second grid row. It matches the
        // fifth label and ic_share_5 only while the grid is unscrolled.
        ImageView icon = grid.getChildAt(4).findViewById(R.id.iv_share);
        assertEquals(R.drawable.ic_share_5, shadowOf(icon.getDrawable()).getCreatedFromResId());

        tap(row(grid, "咖啡厅"));
        // This entry shows a toast instead of opening a screen.
        assertEquals("功能建设中，敬请期待", ShadowToast.getTextOfLatestToast());

        tap(main.findViewById(R.id.ll_Message));
        // The message button moves the pager to page 2, whose fragment holds a single text.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Arrays.asList("邻里"), AppRun.texts(tab(main, NeighBorFragment.class).getView()));
    }

    @Test
    public void shareEntriesOpenTheChooserWithoutACommunity() {
        Activity main = Ui.mainAs("13800000002");
        ((ViewPager) main.findViewById(R.id.vp_viewpager)).setCurrentItem(1);
        RecyclerView grid = tab(main, ShareFragment.class).getView().findViewById(R.id.recycler_view);
        // Earlier starts and toasts are cleared, so the two assertions below see only what this
        // tap produced.
        shadowOf(main).clearNextStartedActivities();
        ShadowToast.reset();
        tap(row(grid, "课堂"));
        assertEquals(0, ShadowToast.shownToastCount());
        // This account has no community, so the entry starts the chooser and shows no toast.
        assertEquals(CommunityChooseActivity.class, AppRun.next(main).getClass());
    }
}
