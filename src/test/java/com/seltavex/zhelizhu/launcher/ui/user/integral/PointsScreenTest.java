package com.seltavex.zhelizhu.launcher.ui.user.integral;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.ui.Ui;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.seltavex.zhelizhu.launcher.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points screen: the member's points per company and each company's monthly flows. */
@RunWith(RobolectricTestRunner.class)
public class PointsScreenTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** Opened from the user tab, once the first company's flows are listed (rows plus the footer). */
    private static UserIntegralActivity pointsOf(String mobile, int rows) {
        Activity main = Ui.mainAs(mobile);
        tap(main.findViewById(R.id.ll_User));
        tap(main.findViewById(R.id.llRootView).findViewById(R.id.layout_integral));
        UserIntegralActivity points = AppRun.next(main);
        AppRun.waitFor(() -> flows(points).getAdapter().getItemCount() == rows + 1);
        return points;
    }

    private static RecyclerView flows(Activity points) {
        return points.findViewById(R.id.prestige_list);
    }

    @Test
    public void pointsScreenShowsEachCompanyAndItsFlows() {
        UserIntegralActivity points = pointsOf("13800000001", 10);
        XBanner banner = points.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With several companies, the banner is shown and the single-value layout stays gone. The
        // one-company case checks the reverse.
        assertEquals(View.GONE, points.findViewById(R.id.layout_value).getVisibility());
        // One banner page per company: three companies.
        assertEquals(3, banner.getViewPager().getAdapter().getCount());
        assertEquals(Arrays.asList("210", "西溪物业服务有限公司"), AppRun.texts(banner).subList(0, 2));
        assertTrue(AppRun.texts(flows(points)).containsAll(Arrays.asList("2024-06", "参加邻里亲子运动会", "+20", "兑换洗衣液", "-10")));
        // June's header shows June's gain, not the last month's on the page
        assertTrue(AppRun.texts(flows(points)).contains("获取：30"));

        // scrolled to the end: the next page of flows
        flows(points).smoothScrollToPosition(10);
        // Lets the smooth scroll run before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 13 is the ten rows, the two appended and the footer.
        AppRun.waitFor(() -> flows(points).getAdapter().getItemCount() == 13);
        assertTrue(AppRun.texts(flows(points)).contains("注册奖励"));
        // March, the first of the appended page's two months, shows its own gain, not February's
        assertTrue(AppRun.texts(flows(points)).containsAll(Arrays.asList("2024-03", "获取：100")));

        // the next company's page: its own flows
        banner.getViewPager().setCurrentItem(1);
        // Two rows plus the footer. The second company's flows replace the first's rather than
        // being appended.
        AppRun.waitFor(() -> flows(points).getAdapter().getItemCount() == 3);
        List<String> next = AppRun.texts(flows(points));
        assertTrue(next.containsAll(Arrays.asList("2024-06", "消费返积分", "+40", "2024-05", "积分抵扣", "-20")));
        assertFalse(next.contains("参加邻里亲子运动会"));
    }

    @Test
    public void oneCompanyShowsItsValueWithoutPages() {
        // One flow row plus the footer.
        UserIntegralActivity points = pointsOf("13700000003", 1);
        assertEquals(View.GONE, points.findViewById(R.id.banner).getVisibility());
        // Whole-screen text in order: the single value with no banner, then the one month and its
        // flow.
        assertEquals(Arrays.asList("我的积分", "8", "当前积分", "积分明细", "2024-06", "获取：8", "每日签到", "2024-06-09 08:00:00", "+8"),
                AppRun.texts(points.getWindow().getDecorView()));
    }
}
