/*
 * Shows the user's points for each corp and a paged list of point entries for the selected corp.
 * getMyIntegral fetches the per-corp totals into mData, records the first corp's id in corpId and
 * starts getMonthFlowIntegral for it. With several corps an XBanner shows one page per corp, and
 * selecting a page resets pageNum and reloads the entries; with one corp a plain value is shown;
 * with none the empty layout and "0" are shown. getMonthFlowIntegral flattens the server's month
 * groups into flowList, which replaces the adapter's rows on page 1 and is appended on later
 * pages. Both requests share the inherited params map, and the pageNum and corpId fields tie
 * scrolling, page changes and retries to the same corp.
 */
package com.seltavex.zhelizhu.launcher.ui.user.integral;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.BaseListInfo;
import com.seltavex.zhelizhu.launcher.api.bean.UserFlowListInfo;
import com.seltavex.zhelizhu.launcher.api.bean.UserIntegralInfo;
import com.seltavex.zhelizhu.launcher.api.bean.UserMonthFlowIntegralInfo;
import com.seltavex.zhelizhu.launcher.api.tools.BaseOnScrollListener;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ZJYSubscriber;
import com.seltavex.zhelizhu.launcher.ui.login.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 社区积分
 */

public class UserIntegralActivity extends AbsBaseFragmentActivity {

    private RelativeLayout back;
    private RecyclerView recyclerView;
    private TextView tvValue;
    private TextView tvDetail;

    private UserIntegralAdapter integralAdapter;
    /**
     * Per-corp totals in server order; a banner position is used as an index into this list, which
     * holds because the banner is fed the same list.
     */
    private List<UserIntegralInfo> mData;

    private LinearLayout layoutEmpty;
    private LinearLayout layoutValue;
    private XBanner xBanner;

    /**
     * One-based page of entries for corpId: set to 1 on a corp change, raised on load-more and
     * lowered again if that load fails.
     */
    private int pageNum = 1;
    /**
     * Scratch list rebuilt from each response before it is handed to the adapter.
     */
    private List<UserFlowListInfo> flowList;
    /**
     * Remembered so that load-more and token-refresh retries ask for the same corp as the first
     * page.
     */
    private String corpId;


    @Override
    protected int getLayout() {
        return R.layout.activity_user_integral;
    }

    @Override
    protected void initView() {
        back = (RelativeLayout) findViewById(R.id.bar_back);
        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        layoutValue = (LinearLayout) findViewById(R.id.layout_value);
        recyclerView = (RecyclerView) findViewById(R.id.prestige_list);
        tvValue = (TextView) findViewById(R.id.value);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        xBanner = (XBanner) findViewById(R.id.banner);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        integralAdapter = new UserIntegralAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(integralAdapter);

        // pageNum is raised before the request, so a list showing page 1 asks for page 2; nothing
        // is requested while the adapter reports it cannot load more.
        recyclerView.addOnScrollListener(new BaseOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (integralAdapter.canLoadMore()) {
                    pageNum++;
                    getMonthFlowIntegral(corpId);
                }
            }
        });

    }

    @Override
    protected void initEventAndData() {

        // The request callbacks write into these lists, so they must exist before getMyIntegral is
        // called.
        mData = new ArrayList<>();
        flowList=new ArrayList<>();

        getMyIntegral();

        List<UserIntegralInfo> data = new ArrayList<>();
        data.add(new UserIntegralInfo());
        data.add(new UserIntegralInfo());
        data.add(new UserIntegralInfo());
        // Each banner page binds one UserIntegralInfo, taken from the list passed to
        // setBannerData, into the score and name views of item_user_integral_top.
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view,int position) {
                UserIntegralInfo integralInfo = (UserIntegralInfo) model;

                TextView tvScore = (TextView) view.findViewById(R.id.tv_score);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);

                tvScore.setText(integralInfo.getIntegralNum());
                tvName.setText(integralInfo.getCorpName());

            }
        });

        xBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Going back to page 1 makes the response replace the rows instead of appending to
                // the previous corp's entries.
                pageNum=1;
                corpId = mData.get(position).getCorpId();
                customDialog.start();
                getMonthFlowIntegral(mData.get(position).getCorpId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * 获取我的积分
     */
    private void getMyIntegral() {
        // Clearing drops the pageNum and corpId fields left by getMonthFlowIntegral, so this
        // request is sent with an empty body.
        params.clear();
        addSubscribe(HttpUtils.mService.getPersonCorpIntegral(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<UserIntegralInfo>>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<BaseListInfo<UserIntegralInfo>> baseInfo) {

                        // successCallBack runs the display path, while refreshToken issues the
                        // whole request again.
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // Clearing before adding keeps a repeated call from listing the
                                // same corps twice.
                                mData.clear();
                                mData.addAll(baseInfo.getData().getList());

                                // For example, three corps load the first corp's entries and show
                                // a three-page banner; one corp shows its total in tvValue; zero
                                // corps show the empty layout and request no entries.
                                if (mData.size()>0) {
                                    corpId= mData.get(0).getCorpId();

                                    // This dialog is stopped in either the success or the error
                                    // callback of getMonthFlowIntegral.
                                    customDialog.start();
                                    getMonthFlowIntegral(mData.get(0).getCorpId());

                                    if (mData.size()>1){
                                        xBanner.setVisibility(View.VISIBLE);
                                        layoutValue.setVisibility(View.GONE);

                                        xBanner.setBannerData(R.layout.item_user_integral_top,baseInfo.getData().getList());
                                    }else {
                                        layoutValue.setVisibility(View.VISIBLE);
                                        tvValue.setText(mData.get(0).getIntegralNum());
                                        xBanner.setVisibility(View.GONE);
                                    }

                                }else {
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                    layoutValue.setVisibility(View.VISIBLE);
                                    tvValue.setText("0");
                                    xBanner.setVisibility(View.GONE);


                                }

                            }

                            @Override
                            public void refreshToken() {
                                getMyIntegral();
                            }
                        });

                    }

                    @Override
                    public void error(int code, String error) {

                    }
                }));
    }

    /**
     * 获取当前小区积分
     */
    private void getMonthFlowIntegral(String corpId) {

        // communityId comes from shared preferences; the page size is fixed at 10 entries.
        params.clear();
        params.put("communityId", SharedPreferencesUtils.getInstance().getStringParam("communityId"));
        params.put("pageNum", pageNum);
        params.put("corpId", corpId);
        params.put("pageSize", "10");
        addSubscribe(HttpUtils.mService.getFlowList(HttpUtils.getRequestBody(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<UserMonthFlowIntegralInfo>>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<BaseListInfo<UserMonthFlowIntegralInfo>> baseInfo) {

                        // The dialog is stopped before validateCode, so it is also dismissed when
                        // the token-refresh path re-sends the request without starting it again.
                        customDialog.stop();


                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {

                                // Example: page 1 with two month groups of 3 and 2 entries gives
                                // five rows, where the first three carry the first group's count
                                // and the last two carry the second group's count.
                                if (pageNum == 1) {
                                    flowList.clear();
                                    if (baseInfo.getData().getList().size() > 0) {
                                        // Each month group's count is written onto that group's
                                        // own entries.
                                        String count="";
                                        for (int i = 0; i < baseInfo.getData().getList().size(); i++) {
                                             count = baseInfo.getData().getList().get(i).getCount();
                                            int start = flowList.size();
                                            flowList.addAll(baseInfo.getData().getList().get(i).getFlowList());
                                            for (int k=start;k<flowList.size();k++){
                                                flowList.get(k).setCount(count);
                                            }
                                        }
                                        // addRefreshData is used for page 1 and addLoadMoreData
                                        // for later pages, so a corp change or first load replaces
                                        // rows rather than adding to them.
                                        integralAdapter.addRefreshData(flowList);
                                        layoutEmpty.setVisibility(View.GONE);
                                    } else {
                                        layoutEmpty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    String count="";
                                    // Clearing first means only this page's entries are handed to
                                    // addLoadMoreData.
                                    flowList.clear();
                                    for (int i = 0; i < baseInfo.getData().getList().size(); i++) {
                                         count = baseInfo.getData().getList().get(i).getCount();
                                        int start = flowList.size();
                                        flowList.addAll(baseInfo.getData().getList().get(i).getFlowList());
                                        for (int k=start;k<flowList.size();k++){
                                            flowList.get(k).setCount(count);
                                        }
                                    }

                                    integralAdapter.addLoadMoreData(flowList);

                                }

                            }

                            @Override
                            public void refreshToken() {
                                // The retry reads the corpId field, which onPageSelected and
                                // getMyIntegral keep set to the corp being shown.
                                getMonthFlowIntegral(corpId);
                            }
                        });


                    }

                    @Override
                    public void error(int code, String error) {
                        customDialog.stop();
                        // A failed load-more steps pageNum back, so the next scroll asks for the
                        // same page again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                }));

    }

}
