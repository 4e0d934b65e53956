/*
 * Runs the message centre screen, which has a notice tab backed by a paged server list and a chat
 * tab that only shows the empty layout. initView looks up and wires the views, the clear-data
 * dialog, the tab clicks, pull-to-refresh and load-more, and initEventAndData fetches notice page
 * 1 and marks messages read. getMessage, readMsg and clearMessage each clear and refill the shared
 * params map, post through HttpUtils.mService on the io scheduler and handle the answer on the
 * main thread. Each re-sends itself from refreshToken. The fields type and pageNum are shared
 * state: tab clicks, refresh and scrolling change them, and getMessage's handlers compare against
 * them to drop or roll back stale answers.
 */
package com.seltavex.zhelizhu.launcher.ui.home.message;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.BaseListInfo;
import com.seltavex.zhelizhu.launcher.api.bean.MessageInfo;
import com.seltavex.zhelizhu.launcher.api.tools.BaseOnScrollListener;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ZJYSubscriber;
import com.seltavex.zhelizhu.launcher.api.view.StandardDialog;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;
import com.seltavex.zhelizhu.launcher.ui.login.HttpRequestCallBack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActivity extends AbsBaseFragmentActivity {

    private ZActionBar actionBar;
    private LinearLayout layoutEmpty;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout layoutNotice, layoutChat;
    private TextView tvNotice, tvChat;
    /**
     * noticeView and chatView are switched between VISIBLE and INVISIBLE to mark the selected tab;
     * the two point views are only looked up here.
     */
    private View noticeView, noticePointView, chatView, chatPointView;
    private RecyclerView recyclerView;
    /**
     * type is 0 for the notice tab and 1 for the chat tab; pageNum is the 1-based page last
     * requested and grows by one per load-more.
     */
    private int type = 0, pageNum = 1;
    private MessageAdapter messageAdapter;
    /**
     * Built in initView after the right action is set but before any tap can reach performAction,
     * so it is not null when that runs.
     */
    private StandardDialog standardDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        actionBar = (ZActionBar)findViewById(R.id.action_bar);
        layoutEmpty = (LinearLayout)findViewById(R.id.layout_empty);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        layoutNotice = (RelativeLayout)findViewById(R.id.layout_notice);
        layoutChat = (RelativeLayout)findViewById(R.id.layout_chat);
        tvNotice = (TextView)findViewById(R.id.tv_notice);
        tvChat = (TextView)findViewById(R.id.tv_chat);
        noticeView = findViewById(R.id.view_notice);
        chatView = findViewById(R.id.view_chat);
        noticePointView = findViewById(R.id.view_notice_point);
        chatPointView = findViewById(R.id.view_chat_point);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        actionBar.setTitleName("消息中心");
        actionBar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });
        // A text-only clear button (setRightImg returns 0) whose tap opens the confirmation
        // dialog.
        actionBar.setRightBgResource(new ZActionBar.RightAction() {
            @Override
            public String setRText() {
                return "清空数据";
            }

            @Override
            public void performAction() {
                // The isShowing check stops repeated taps from showing the dialog again while it
                // is open.
                if (!standardDialog.isShowing()) {
                    standardDialog.show();
                }
            }

            @Override
            public int setRightImg() {
                return 0;
            }

            @Override
            public int setRightTextColor() {
                return getResources().getColor(R.color.blue_ef);
            }
        });
        // The positive button clears messages on the server and then dismisses; cancel only
        // dismisses.
        StandardDialog.Builder builder = new StandardDialog.Builder(mContext, "温馨提示", "确定清空消息数据吗", "取消", "确认", 0);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearMessage();
                dialog.dismiss();
            }
        }).setCancelButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        standardDialog = builder.create();
        // The clear button starts hidden; only the notice tab's click makes it visible, and the
        // chat tab or a successful clear hides it again.
        actionBar.setRightTextVisibility(false);
        // Chat tab: sets type to 1 and shows only the empty layout, with pull-to-refresh off and
        // the clear button hidden; no request is sent and pageNum is left as is.
        layoutChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                tvChat.setTextColor(getResources().getColor(R.color.blue_ef));
                noticeView.setVisibility(View.INVISIBLE);
                chatView.setVisibility(View.VISIBLE);
                tvNotice.setTextColor(getResources().getColor(R.color.gray_84));
                layoutEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(false);
                actionBar.setRightTextVisibility(false);
            }
        });
        // Notice tab: resets to page 1, scrolls to the top and reloads, so a load-more answer
        // still in flight for a higher page fails the page check in getMessage and is dropped.
        layoutNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                pageNum = 1;
                tvNotice.setTextColor(getResources().getColor(R.color.blue_ef));
                tvChat.setTextColor(getResources().getColor(R.color.gray_84));
                noticeView.setVisibility(View.VISIBLE);
                chatView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setEnabled(true);
                actionBar.setRightTextVisibility(true);
                recyclerView.scrollToPosition(0);
                getMessage();
            }
        });
        messageAdapter = new MessageAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(messageAdapter);
        // Pull-to-refresh restarts at page 1, whose answer replaces the adapter's list through
        // addRefreshData.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getMessage();
            }
        });
        // A new page is requested only when the adapter's canLoadMore agrees; for example, from
        // pageNum 2 the next request is page 3.
        recyclerView.addOnScrollListener(new BaseOnScrollListener(swipeRefreshLayout) {
            @Override
            public void onLoadMore() {
                if (messageAdapter.canLoadMore()) {
                    pageNum++;
                    getMessage();
                }
            }
        });
    }

    /**
     * Both requests start right away, and their answers may arrive in either order.
     */
    @Override
    protected void initEventAndData() {
        getMessage();
        readMsg();
    }

    /**
     * Asks for one page of 10 notices at the current pageNum; the blocking dialog is started only
     * for page 1, so load-more runs without it.
     */
    private void getMessage() {
        if (pageNum == 1) {
            customDialog.start();
        }
        // params is a field shared with readMsg and clearMessage, so it is cleared and fully
        // refilled before each request.
        params.clear();
        params.put("currentPort", "app");
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");
        // The page this request asks for; its answer is placed by it, not by pageNum at answer time.
        final int page = pageNum;

        // The request runs on the io scheduler and its result comes back on the main thread, where
        // the views are touched; the subscription is passed to addSubscribe.
        addSubscribe(HttpUtils.mService.getListByMemberId(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<MessageInfo>>>(mContext, null) {
                    @Override
                    public void successful(final BaseInfo<BaseListInfo<MessageInfo>> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // Both spinners stop even when the answer is then dropped as
                                // stale.
                                customDialog.stop();
                                swipeRefreshLayout.setRefreshing(false);
                                // A response that arrives after switching to the chat tab, or a
                                // load-more answer that a refresh has since reset, is dropped, so
                                // notices never overwrite the chat view and a late page never
                                // replaces the list.
                                if (type == 0 && page <= pageNum) {
                                    // Page 1 replaces the list, or shows the empty layout when it
                                    // has no items; later pages are appended, empty ones included.
                                    // For example, a refresh after page 3 sends page 1 with
                                    // pageNum 1, and its non-empty answer hides the empty layout.
                                    if (page == 1) {
                                        if (baseInfo.getData().getList().size() > 0) {
                                            messageAdapter.addRefreshData(baseInfo.getData().getList());
                                            layoutEmpty.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        } else {
                                            layoutEmpty.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        messageAdapter.addLoadMoreData(baseInfo.getData().getList());
                                    }
                                }
                            }

                            @Override
                            public void refreshToken() {
                                // Re-sent with pageNum as it stands at that moment, not the
                                // captured page.
                                getMessage();
                            }
                        });
                    }

                    @Override
                    public void error(int code, String error) {
                        customDialog.stop();
                        // On failure the spinners stop and a failed load-more steps pageNum back,
                        // so the next scroll asks for the same page again.
                        swipeRefreshLayout.setRefreshing(false);
                        // For example, page 3 fails while pageNum is 3, so pageNum becomes 2 and
                        // the next load-more asks for 3 again; if a refresh had already reset
                        // pageNum to 1, then 3 > 1 and nothing changes. A page 1 failure never
                        // changes pageNum.
                        if (page > 1 && page <= pageNum) {
                            pageNum = page - 1;
                        }
                    }
                }));
    }

    /**
     * 消息已读
     */
    private void readMsg() {
        // Only currentPort is sent; success and error are both ignored, and a token refresh just
        // re-sends the call.
        params.clear();
        params.put("currentPort", "app");
        addSubscribe(HttpUtils.mService.readMsg(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo>(mContext, null) {
                    @Override
                    public void successful(BaseInfo baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {

                            }

                            @Override
                            public void refreshToken() {
                                readMsg();
                            }
                        });
                    }

                    @Override
                    public void error(int code, String error) {

                    }
                }));
    }

    /**
     * Deletes the member's messages on the server once the dialog is confirmed; on success it
     * shows the empty layout and hides the list and the clear button, while the adapter keeps its
     * items until the next page-1 load replaces them.
     */
    private void clearMessage() {
        customDialog.start();
        params.clear();
        params.put("currentPort", "app");

        addSubscribe(HttpUtils.mService.deleteByMemberId(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo>(mContext, null) {
                    @Override
                    public void successful(BaseInfo baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                customDialog.stop();
                                layoutEmpty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                actionBar.setRightTextVisibility(false);
                            }

                            @Override
                            public void refreshToken() {
                                clearMessage();
                            }
                        });
                    }

                    @Override
                    public void error(int code, String error) {
                        // On failure only the dialog stops; the list and the clear button stay as
                        // they were.
                        customDialog.stop();
                    }
                }));
    }
}
