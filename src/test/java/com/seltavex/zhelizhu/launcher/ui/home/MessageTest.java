/*
 * Robolectric tests of MessageActivity's notice list, each logged in as a member with a community.
 * The screen is reached either from the home tab's message icon or built directly once login has
 * stored the session. rows() leaves out the footer, so the first page reads as 10 rows and a
 * successful load-more as 12. The backend's refuse switch makes the list endpoint fail so the test
 * can check that a failed load-more is retried. The tests also cover pull to refresh, the chat tab
 * and clearing through the confirmation dialog.
 */
package com.seltavex.zhelizhu.launcher.ui.home;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.seltavex.zhelizhu.backend.BackendServer;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.ui.home.message.MessageActivity;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Ids from the api module: the title bar's right-hand text that clears all messages, and the
     * confirmation dialog's two buttons.
     */
    private static final int CLEAR = com.seltavex.zhelizhu.launcher.api.R.id.right_text;
    private static final int SURE = com.seltavex.zhelizhu.launcher.api.R.id.button_sure;
    private static final int CANCEL = com.seltavex.zhelizhu.launcher.api.R.id.button_cancel;

    /** From the message icon: ten messages, more at the end; back home the unread dot is gone. */
    @Test
    public void messagesPageAndGetRead() {
        AppRun.backend();
        MainActivity main = HomeSteps.login("13800000001");
        View dot = main.findViewById(R.id.view_message_point);
        // The unread dot and the notice view must be up first, so the later check that the dot is
        // gone means something.
        AppRun.waitFor(() -> dot.isShown() && main.findViewById(R.id.notice_view).isShown());
        HomeSteps.tap(main.findViewById(R.id.iv_message));
        MessageActivity messages = AppRun.next(main);
        // The pause here and the resume below are driven by hand, so MainActivity passes through
        // onPause and onResume as it would when the message screen covers it and then uncovers it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // Ten rows, the footer not counted, make up the first page.
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_content).size() == 10);
        assertEquals("浙里住新版本已发布，欢迎更新体验。", HomeSteps.rows(list, R.id.tv_content).get(0));
        // Reaching the end loads the next page, which in the seed holds two more messages, for 12
        // rows in all.
        HomeSteps.scrollToEnd(list);
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_content).size() == 12);

        messages.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // On resume the home tab reloads the unread state; opening the list has marked the
        // messages as read, so the dot disappears.
        AppRun.waitFor(() -> !dot.isShown());
    }

    /** A load-more that fails is asked for again at the next scroll to the end, not skipped. */
    @Test
    public void failedLoadMoreIsAskedAgain() {
        BackendServer server = AppRun.backend();
        HomeSteps.login("13800000001");
        // Login has stored the session, so the message screen can be built directly instead of
        // through the home tab.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_content).size() == 10);
        // The list endpoint is refused so that the load-more triggered by the scroll fails; the
        // toast is reset first so the wait sees only the new error.
        server.refuse("member/message/listByMemberId", true);
        ShadowToast.reset();
        HomeSteps.scrollToEnd(list);
        AppRun.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // The failed page appends nothing; the list stays at the first page's 10 rows.
        assertEquals(10, HomeSteps.rows(list, R.id.tv_content).size());

        server.refuse("member/message/listByMemberId", false);
        // The same scroll to the end asks for the same page again, so this time the 12 rows arrive
        // and row 11 is the last message of page two.
        HomeSteps.scrollToEnd(list);
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_content).size() == 12);
        assertEquals("欢迎使用浙里住，祝您生活愉快！", HomeSteps.rows(list, R.id.tv_content).get(11));
    }

    /** Refresh; chat empty; notices reload; clearing cancelled keeps them, confirmed deletes them. */
    @Test
    public void chatNoticeRefreshAndClear() {
        AppRun.backend();
        HomeSteps.login("13800000001");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        View empty = messages.findViewById(R.id.layout_empty);
        SwipeRefreshLayout swipe = messages.findViewById(R.id.swipe_refresh_layout);
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_content).size() == 10);
        HomeSteps.scrollToEnd(list);
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_content).size() == 12);
        // A refresh after two pages replaces the list with the first page, going from 12 rows back
        // to 10, rather than appending to it.
        HomeSteps.pull(swipe);
        AppRun.waitFor(() -> HomeSteps.rows(list, R.id.tv_content).size() == 10 && !swipe.isRefreshing());

        HomeSteps.tap(messages.findViewById(R.id.layout_chat));
        // The chat tab has no list of its own: the empty view shows and pull to refresh is
        // disabled.
        assertTrue(empty.isShown() && !list.isShown() && !swipe.isEnabled());
        HomeSteps.tap(messages.findViewById(R.id.layout_notice));
        AppRun.waitFor(() -> list.isShown() && !empty.isShown());
        assertTrue(swipe.isEnabled() && messages.findViewById(CLEAR).isShown());

        HomeSteps.tap(messages.findViewById(CLEAR));
        // The clear action asks first; the dialog's message text lives under the api module's
        // content id.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定清空消息数据吗", HomeSteps.text(ask.getWindow().getDecorView(), com.seltavex.zhelizhu.launcher.api.R.id.content));
        HomeSteps.tap(ask.findViewById(CANCEL));
        // Cancelling closes the dialog and leaves all 10 rows in place.
        assertTrue(!ask.isShowing() && list.isShown() && HomeSteps.rows(list, R.id.tv_content).size() == 10);

        HomeSteps.tap(messages.findViewById(CLEAR));
        // The dialog captured after the first clear tap is used again here for the confirmation.
        HomeSteps.tap(ask.findViewById(SURE));
        AppRun.waitFor(empty::isShown);
        assertFalse(list.isShown() || messages.findViewById(CLEAR).isShown());
        // Refreshing after the clear still shows the empty view, so the messages were deleted on
        // the server, not just hidden on screen.
        HomeSteps.pull(swipe);
        AppRun.waitFor(() -> !swipe.isRefreshing());
        assertTrue(empty.isShown() && !list.isShown());
    }
}
