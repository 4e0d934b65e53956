/*
 * Runs the home screen of the app: it first asks the server for the user's last chosen community,
 * and only when that returns a non-empty id does it load the service grid, banner, life services,
 * activities, topics and notices for that community. The fields communityId, hasChooseCommunity
 * and isShow hold that state and gate pull-to-refresh, onResume refreshes and the taps that need a
 * community. Taps go to local activities, the Alipay client, or pages of a mini app started
 * through the launcher agent. Besides the feeds, the fragment runs an update dialog that downloads
 * and installs a package, and a QR scan that starts an activity sign-in. EventBus events from
 * other screens trigger refreshes, set the community or switch the update button to install.
 */
package com.seltavex.zhelizhu.launcher.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.phone.scancode.export.ScanCallback;
import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.ScanService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.CommonSdk;
import com.seltavex.zhelizhu.launcher.api.base.AbsFragment;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.BaseListInfo;
import com.seltavex.zhelizhu.launcher.api.bean.CommunityInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HaveUnReadMsg;
import com.seltavex.zhelizhu.launcher.api.bean.HomeActivityInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeBannerInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeLifeServiceInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeNoticeInfo;
import com.seltavex.zhelizhu.launcher.api.bean.HomeTopicTypeInfo;
import com.seltavex.zhelizhu.launcher.api.bean.NineSceneInfo;
import com.seltavex.zhelizhu.launcher.api.bean.QrDetailInfo;
import com.seltavex.zhelizhu.launcher.api.bean.QrTypeInfo;
import com.seltavex.zhelizhu.launcher.api.bean.SignInInfo;
import com.seltavex.zhelizhu.launcher.api.bean.VersionInfo;
import com.seltavex.zhelizhu.launcher.api.bean.event.EventCommunityChooseToHome;
import com.seltavex.zhelizhu.launcher.api.bean.event.EventMessage;
import com.seltavex.zhelizhu.launcher.api.bean.event.EventMiniAppToHomeRefresh;
import com.seltavex.zhelizhu.launcher.api.bean.event.EventUpdateFinish;
import com.seltavex.zhelizhu.launcher.api.tools.AlipayStartUtils;
import com.seltavex.zhelizhu.launcher.api.tools.CheckPermissionUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ClickUtil;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.PermissionCallBack;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ZJYSubscriber;
import com.seltavex.zhelizhu.launcher.api.view.RoundLayout;
import com.seltavex.zhelizhu.launcher.api.view.banner.LBanner;
import com.seltavex.zhelizhu.launcher.api.view.banner.LBannerImageLoader;
import com.seltavex.zhelizhu.launcher.api.view.banner.LBannerListener;
import com.seltavex.zhelizhu.launcher.api.view.banner.LBannerPageChangeListener;
import com.seltavex.zhelizhu.launcher.api.view.banner.LBannerStyle;
import com.seltavex.zhelizhu.launcher.service.DialogNoBtnListener;
import com.seltavex.zhelizhu.launcher.service.DialogOkBtnListener;
import com.seltavex.zhelizhu.launcher.service.UpdateDialog;
import com.seltavex.zhelizhu.launcher.service.UpdateService;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;
import com.seltavex.zhelizhu.launcher.ui.home.message.MessageActivity;
import com.seltavex.zhelizhu.launcher.ui.home.service.HomeServiceActivity;
import com.seltavex.zhelizhu.launcher.ui.home.signin.SignInActivity;
import com.seltavex.zhelizhu.launcher.ui.login.HttpRequestCallBack;
import com.seltavex.zhelizhu.launcher.ui.main.PayResult;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mContext, params, customDialog and addSubscribe are used here but not declared in this class, so
 * they come from AbsFragment; every request method depends on them.
 */
public class HomeFragment extends AbsFragment {

    private RecyclerView rvService;
    /**
     * Backs the five-column service grid; after each load its last element is always the "10"
     * entry that getHomeServiceList appends itself.
     */
    private List<NineSceneInfo> homeAppListInfos;
    private HomeServiceAdapter serviceAdapter;
    private List<QrTypeInfo> qrTypeInfos;//二维码扫描类型
    /**
     * Message.what value that PayHandler reacts to; messages with any other value fall through its
     * switch without effect.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private RelativeLayout layoutScan;
    /**
     * True only after getLastCommunity returns a non-empty id or a community-choose event arrives;
     * while false, the notice, message and scan taps open CommunityChooseActivity instead.
     */
    private boolean hasChooseCommunity;
    private LinearLayout layoutNotice1, layoutNotice2, layoutNotice3;
    private TextView tvNotice1, tvNotice2, tvNotice3;
    private ImageView ivMessage;
    private ImageView ivRound;
    /**
     * Set from the server response in getLastCommunity or from the choose event, and then sent
     * with the banner, notice, life service, activity, topic and sign-in requests.
     */
    private String communityId;
    private String communityName;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RoundLayout roundLayout;
    private RecyclerView rvLifeService;
    private HomeLifeServiceAdapter lifeServiceAdapter;
    private List<HomeLifeServiceInfo> homeLifeServiceInfos;
    private RecyclerView rvActivity;
    private View noticeView;
    private List<HomeActivityInfo> homeActivityInfos;
    private HomeActivityAdapter activityAdapter;
    private PayHandler payHandler;
    private RecyclerView rvTalk;
    private List<HomeTopicTypeInfo> homeTopicTypeInfos;
    private HomeTopicAdapter topicAdapter;
    private LinearLayout layoutActivityMore;
    private LinearLayout layoutLife;
    private LinearLayout layoutTopic;
    private LinearLayout layoutActivity;
    private TextView tvHouseName;
    private TextView tvTitle;
    private LBanner lBanner;
    /**
     * Can be replaced by a subList view of itself when the server returns more than five banners;
     * see getHomeBanner.
     */
    private List<HomeBannerInfo> bannerInfos;
    private RelativeLayout layoutNotice;
    private View readPointView;
    private UpdateDialog updateDialog;
    /**
     * Kept as a field so the EventUpdateFinish handler and installApk can change the OK button
     * text after the dialog is already on screen.
     */
    private UpdateDialog.Builder builder;
    private LinearLayout layoutHouse;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // Registration happens before any request is sent, so events posted while the first loads
        // are running still reach this fragment; onDestroy undoes it.
        EventBus.getDefault().register(this);
        rvService = view.findViewById(R.id.rv_service);
        readPointView = view.findViewById(R.id.view_message_point);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        rvLifeService = view.findViewById(R.id.rv_life_service);
        rvActivity = view.findViewById(R.id.rv_activity);
        noticeView = view.findViewById(R.id.notice_view);
        ivMessage = view.findViewById(R.id.iv_message);
        ivRound = view.findViewById(R.id.iv_round);
        rvTalk = view.findViewById(R.id.rv_talk_about);
        tvHouseName = view.findViewById(R.id.tv_house_name);
        tvTitle = view.findViewById(R.id.title);
        layoutActivity = view.findViewById(R.id.layout_activity);
        layoutLife = view.findViewById(R.id.layout_life_service);
        layoutTopic = view.findViewById(R.id.layout_talk_about);
        lBanner = view.findViewById(R.id.banner);
        layoutNotice = view.findViewById(R.id.layout_notice);
        roundLayout = view.findViewById(R.id.round_layout);
        layoutNotice1 = view.findViewById(R.id.layout_notice_1);
        layoutNotice2 = view.findViewById(R.id.layout_notice_2);
        layoutNotice3 = view.findViewById(R.id.layout_notice_3);
        layoutActivityMore = view.findViewById(R.id.layout_activity_more);
        layoutHouse = view.findViewById(R.id.layout_house);
        layoutScan = view.findViewById(R.id.layout_scan);
        tvNotice1 = view.findViewById(R.id.tv_notice_1);
        tvNotice2 = view.findViewById(R.id.tv_notice_2);
        tvNotice3 = view.findViewById(R.id.tv_notice_3);
        qrTypeInfos = new ArrayList<>();
        serviceAdapter = new HomeServiceAdapter(mContext);
        lifeServiceAdapter = new HomeLifeServiceAdapter(mContext);
        activityAdapter = new HomeActivityAdapter(mContext);
        topicAdapter = new HomeTopicAdapter(mContext);
        // Five items per row; with the appended "入驻" entry, a server list of 9 items fills exactly
        // two rows.
        rvService.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvService.setAdapter(serviceAdapter);
        serviceAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // A tap that ClickUtil.isFastClick reports as too quick is dropped, so a double
                // tap starts only one screen.
                if (!ClickUtil.isFastClick()) {
                    // Key "10" is the entry this fragment adds itself in getHomeServiceList, so it
                    // shows a not-open toast instead of starting HomeServiceActivity.
                    if (homeAppListInfos.get(pos).getKey().equals("10")) {
                        ToastUtils.showShort("功能暂未开放");
                    } else {
                        Intent intent = new Intent(mContext, HomeServiceActivity.class);
                        // HomeServiceActivity gets only the key string under "key", not the whole
                        // item.
                        intent.putExtra("key", homeAppListInfos.get(pos).getKey());
                        startActivity(intent);
                    }
                }
            }
        });
        LinearLayoutManager rvLifeManager = new LinearLayoutManager(mContext);
        rvLifeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLifeService.setLayoutManager(rvLifeManager);
        rvLifeService.setAdapter(lifeServiceAdapter);
        // The horizontal row takes no part in nested scrolling with the enclosing layout, and
        // setHasFixedSize tells the RecyclerView that adapter updates never change its own size.
        rvLifeService.setNestedScrollingEnabled(false);
        rvLifeService.setHasFixedSize(true);
        lifeServiceAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (!ClickUtil.isFastClick()) {
                    // The serveUrl of the tapped item goes to the Alipay client only when it is
                    // installed; otherwise a toast explains the failure and nothing opens.
                    if (AlipayStartUtils.hasInstalledAlipayClient(mContext)) {
                        AlipayStartUtils.startAlipayClient(getActivity(), homeLifeServiceInfos.get(pos).getServeUrl());
                    } else {
                        Toast.makeText(mContext, "没有安装支付宝,跳转支付宝失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        LinearLayoutManager rvActivityManager = new LinearLayoutManager(mContext);
        rvActivityManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvActivity.setLayoutManager(rvActivityManager);
        rvActivity.setAdapter(activityAdapter);
        rvActivity.setNestedScrollingEnabled(false);
        rvActivity.setHasFixedSize(true);
        activityAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (!ClickUtil.isFastClick()) {
                    Bundle bundleTopic = new Bundle();
                    // The mini app receives a page path in the "page" bundle entry; the activity
                    // id is appended as a query parameter, e.g. id 42 gives
                    // ".../activeView/index?id=42".
                    bundleTopic.putString("page", "/pages/homePage/active/activeView/index?id=" + homeActivityInfos.get(pos).getId());
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, CommonSdk.getMiniAppId(), bundleTopic);
                }
            }
        });
        // Two topic cards per row.
        rvTalk.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvTalk.setAdapter(topicAdapter);
        topicAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (!ClickUtil.isFastClick()) {
                    //动态权限
                    CheckPermissionUtils.getInstance(mContext).initPermission(new PermissionCallBack() {
                        @Override
                        protected void permitNext(boolean hasRefuse, List<String> refuseList) {
                            Bundle bundleTopic = new Bundle();
                            // Both the topic id and the tapped position are passed, e.g. the third
                            // card with id 7 gives "?id=7&index=2".
                            bundleTopic.putString("page", "/pages/community/index/index?id=" + homeTopicTypeInfos.get(pos).getId() + "&index=" + pos);
                            LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, CommonSdk.getMiniAppId(), bundleTopic);
                        }
                    }, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            }
        });
        // The remaining click and refresh listeners are wired after the lists, once all views have
        // been looked up.
        onClickListener(view);
    }

    /**
     * Wires taps on the header and section views; those needing a community check
     * hasChooseCommunity at tap time, so they follow whatever getLastCommunity last set.
     */
    private void onClickListener(View view) {
        layoutActivityMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    Bundle bundleTopic = new Bundle();
                    bundleTopic.putString("page", "/pages/homePage/active/activeList/index");
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, CommonSdk.getMiniAppId(), bundleTopic);
                }
            }
        });
        // Property notices are only opened with a community chosen; without one the tap leads to
        // the chooser instead.
        layoutNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    if (hasChooseCommunity) {
                        Bundle bundleTopic = new Bundle();
                        bundleTopic.putString("page", "/pages/homePage/propertyNotice/index/index");
                        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, CommonSdk.getMiniAppId(), bundleTopic);
                    } else {
                        startActivity(new Intent(mContext, CommunityChooseActivity.class));
                    }
                }
            }
        });
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    if (hasChooseCommunity) {
                        startActivity(new Intent(mContext, MessageActivity.class));
                    } else {
                        startActivity(new Intent(mContext, CommunityChooseActivity.class));
                    }
                }
            }
        });
        // Pull-to-refresh only reloads the community and unread state; the feeds reload because
        // getLastCommunity calls getHomeData on success, and the spinner is stopped in
        // getLastCommunity's callbacks and in the notice and service list handlers.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeCommunityData();
            }
        });
        // Always opens the chooser, whether or not a community is chosen, and without the
        // fast-click check the other taps use.
        layoutHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CommunityChooseActivity.class));
            }
        });
        // Scanning needs a community, because startSignIn sends communityId along with the scanned
        // activity id.
        layoutScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    if (hasChooseCommunity) {
                        scanPreviewOrDebugQRCode();
                    } else {
                        startActivity(new Intent(mContext, CommunityChooseActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Runs the first load and configures the banner; the lists are created here rather than in
     * initView.
     */
    @Override
    protected void initEventAndData() {
        // These lists must exist before getHomeCommunityData, because every success callback
        // clears and refills them.
        homeActivityInfos = new ArrayList<>();
        homeLifeServiceInfos = new ArrayList<>();
        homeAppListInfos = new ArrayList<>();
        homeTopicTypeInfos = new ArrayList<>();
        bannerInfos = new ArrayList<>();
        getHomeCommunityData();
        // The version check does not depend on the community, so it runs once here regardless of
        // the community result.
        getVersionUpdate();
        //设置轮播样式
        lBanner.setStyle(LBannerStyle.ViewPagerMaxStyle)
                .setImageLoader(new MyLoader(this))
                .setIndicator(R.drawable.ic_point_white, R.drawable.ic_point_gray)
                .setIndicatorGravity(Gravity.CENTER)
                .setIndicatorSize(0)
                .setIndicatorMargin(0, 0, 6, 8)
                .setDelayTime(4000)
                .setLBannerListener(new LBannerListener() {
                    @Override
                    public void itemClick(int position) {
                        // The size check keeps an empty banner list from being indexed; position
                        // indexes bannerInfos, which holds at most five entries.
                        if (bannerInfos.size() > 0) {
                            String type = bannerInfos.get(position).getUrlType();
                            String url = bannerInfos.get(position).getAdUrl();
                            if (type != null) {
                                // Type "1" has no action; only type "2" with a non-empty adUrl
                                // navigates anywhere.
                                if (type.equals("1")) {
                                } else if (type.equals("2")) {
                                    if (!TextUtils.isEmpty(url)) {
                                        // Any URL containing "alipays" is handed to the Alipay
                                        // client, every other URL opens in an MPNebula container.
                                        if (url.contains("alipays")) {
                                            if (AlipayStartUtils.hasInstalledAlipayClient(mContext)) {
                                                // mContext is cast to Activity here, so this path
                                                // requires the fragment's context to be an Activity.
                                                AlipayStartUtils.startAlipayClient(((Activity) mContext), url);
                                            } else {
                                                ToastUtils.showShort("没有安装支付宝,跳转支付宝失败");
                                            }
                                        } else {
                                            MPNebula.startUrl(url);
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .setLBannerPageChangeListener(new LBannerPageChangeListener() {
                    @Override
                    public void onPageChange(int position) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShow) {
            getLastCommunity();
            getHaveUnReadMsg();
        }
    }

    /**
     * 获取上次选择的小区和未读消息状态
     */
    private void getHomeCommunityData() {
        // The unread request does not read communityId, so it does not wait for getLastCommunity
        // to finish.
        getLastCommunity();
        getHaveUnReadMsg();
    }

    /**
     * 获取首页轮播图
     */
    private void getHomeBanner() {
        // params is cleared and refilled at the start of every request method, so keys from an
        // earlier request never leak into this body.
        params.clear();
        params.put("adCarrier", "app");
        params.put("communityId", communityId);
        params.put("adLocation", "app-banner");
        addSubscribe(HttpUtils.mService
                .getHomeBanner(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<HomeBannerInfo>>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<BaseListInfo<HomeBannerInfo>> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                bannerInfos.clear();
                                bannerInfos.addAll(baseInfo.getData().getList());
                                if (bannerInfos.size() > 0) {
                                    // Only the first five banners are kept, e.g. seven returned
                                    // banners keep indices 0 to 4.
                                    if (bannerInfos.size() > 5) {
                                        // After this, bannerInfos is a view backed by the list
                                        // built above, and the next load clears and refills it
                                        // through that view.
                                        bannerInfos = bannerInfos.subList(0, 5);
                                    }
                                    lBanner.setViewEnable(swipeRefreshLayout);
                                    lBanner.setAutoPlay(true).setLoop(true).setShowIndicator(true);
                                    lBanner.startAutoPlay();
                                    // Autoplay, looping and indicator are set before setData and
                                    // build, so the rebuilt banner starts with them.
                                    lBanner.setData(bannerInfos).build();
                                    roundLayout.setBackgroundResource(0);
                                    lBanner.setVisibility(View.VISIBLE);
                                    ivRound.setVisibility(View.GONE);
                                } else {
                                    // With no banners the banner is still rebuilt with the empty
                                    // list, then hidden, and the ivRound placeholder and banner
                                    // drawable are shown in its place.
                                    lBanner.setVisibility(View.GONE);
                                    lBanner.setData(bannerInfos).build();
                                    ivRound.setVisibility(View.VISIBLE);
                                    roundLayout.setBackgroundResource(R.drawable.banner);
                                }
                            }

                            @Override
                            public void refreshToken() {
                                getHomeBanner();
                            }

                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    /**
     * 获取是否还有未读消息
     */
    private void getHaveUnReadMsg() {
        params.clear();
        params.put("currentPort", "app");
        addSubscribe(HttpUtils.mService
                .haveUnReadMsg(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<HaveUnReadMsg>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<HaveUnReadMsg> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // Flag "0" hides the red dot and "1" shows it; any other value
                                // leaves the dot as it was.
                                if (baseInfo.getData().getFlag().equals("0")) {
                                    readPointView.setVisibility(View.GONE);
                                } else if (baseInfo.getData().getFlag().equals("1")) {
                                    readPointView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void refreshToken() {
                                getHaveUnReadMsg();
                            }
                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    /**
     * 检查更新
     */
    private void getVersionUpdate() {
        params.clear();
        params.put("appType", "1");
        addSubscribe(HttpUtils.mService
                .getVersionUpdate(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<VersionInfo>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<VersionInfo> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // The version data goes straight to showUpdate, which decides
                                // whether a dialog is needed.
                                showUpdate(baseInfo.getData());
                            }

                            @Override
                            public void refreshToken() {
                                getVersionUpdate();
                            }
                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    /**
     * 更新弹框
     */
    private void showUpdate(VersionInfo data) {
        // Compared part by part as numbers (a longer part is the larger, a missing part counts as
        // "0"), so "1.10.0" is newer than "1.9.0". Only a strictly greater server version shows
        // the dialog; equal versions give 0 and no dialog.
        String[] server = data.getVersionName().split("\\."), app = getAppVersionName().split("\\.");
        // For server "1.2" against app "1.2.1": at i = 2 the server part is missing and becomes
        // "0", against "1", so compareTo gives -1 and no dialog shows.
        int n = 0;
        for (int i = 0; n == 0 && i < Math.max(server.length, app.length); i++) {
            String s = i < server.length ? server[i] : "0", a = i < app.length ? app[i] : "0";
            // Parts of different lengths compare by length, e.g. "10" vs "9" gives 2 - 1 = 1;
            // parts of the same length compare as text, e.g. "3" vs "5" gives a negative result.
            n = s.length() != a.length() ? s.length() - a.length() : s.compareTo(a);
        }
        if (n > 0) {
            // The builder is kept in a field, so a later check creating another dialog replaces
            // the one the events and installApk update.
            builder = new UpdateDialog.Builder(mContext, "");
            builder.setOkButton(new DialogOkBtnListener() {
                @Override
                public void DealSom(String result) {
                    // In force mode a tap does nothing while isDowning is true, installs once
                    // EventUpdateFinish has set isCanInstall, and otherwise starts the download
                    // service.
                    if (isForce) {
                        if (!isDowning) {
                            if (isCanInstall) {
                                installApk();
                            } else {
                                // UpdateService is given the app name and the server's sourceUrl
                                // through the intent extras.
                                Intent update_service = new Intent(mContext, UpdateService.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("appName", "浙里住");
                                bundle.putString("url", data.getSourceUrl());
                                update_service.putExtras(bundle);
                                mContext.startService(update_service);
                                ToastUtils.showShort("开始下载浙里住");
                                builder.setSure("正在下载");
                                // Setting isDowning blocks further OK taps until EventUpdateFinish
                                // or a failed installApk check clears it.
                                isDowning = true;
                            }
                        }
                    } else {
                        //提示更新
                        Intent update_service = new Intent(mContext, UpdateService.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("appName", "浙里住");
                        bundle.putString("url", data.getSourceUrl());
                        update_service.putExtras(bundle);
                        mContext.startService(update_service);
                        ToastUtils.showShort("开始下载浙里住");
                        // The optional path starts the download and closes the dialog at once, so
                        // it never reads isDowning or isCanInstall.
                        updateDialog.dismiss();
                    }
                }
            });
            builder.setNoButton(new DialogNoBtnListener() {
                @Override
                public void DealSom(String result) {
                    // The no button only dismisses the dialog; it does not change any download
                    // flags.
                    updateDialog.dismiss();
                }
            });
            builder.create();
            updateDialog = builder.create();
            // Outside touches and the back key cannot close the dialog, so only the two buttons
            // can.
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
            updateDialog.show();
            // isForce is set after show, which still works because the OK listener reads it only
            // when tapped; a replaceType other than "0" or "1" keeps the previous value, false by
            // default.
            if (data.getReplaceType().equals("0")) {
                isForce = false;
            } else if (data.getReplaceType().equals("1")) {
                isForce = true;
            }
            builder.setForceUpdate(isForce);
            // The release notes are set after show, through the builder kept in the field.
            builder.setContent(data.getVersionContent());
        }
    }

    /**
     * 安装apk
     */
    private void installApk() {
        try {
            // The package checked is always <external storage>/zhelizhu/zhelizhu.apk.
            String savePath = getSDCardPath() + "/zhelizhu";
            File file = new File(savePath + "/zhelizhu.apk");
            // A missing file or one failing hasOwnSignature resets both flags and relabels the
            // button, so the next OK tap in force mode starts a fresh download.
            if (!file.exists() || !hasOwnSignature(file)) {
                builder.setSure("重新下载");
                isDowning = false;
                isCanInstall = false;
                ToastUtils.showShort("安装包已损坏或不存在,请重新下载");
                return;
            }
            // The file Uri is opened with the package-archive MIME type, and NEW_TASK lets the
            // installer start from mContext.
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("安装包已损坏或不存在,请重新下载");
        }
    }

    /**
     * 安装包是否与本应用包名和签名一致
     */
    private boolean hasOwnSignature(File file) {
        // Returns true only when the archive parses, carries at least one signature, has this
        // app's package name and has the same signatures as the installed app.
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo self = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same count and order, e.g. one identical signer on each side
            // gives true, while an extra signer in the archive gives false.
            return Arrays.equals(archive.signatures, self.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be read, the archive is rejected.
            return false;
        }
    }

    /**
     * 获取存储卡的路径
     */
    private String getSDCardPath() {
        // When storage is not mounted, sdcardDir stays null and toString throws a
        // NullPointerException, which installApk's catch turns into the damaged-package toast.
        File sdcardDir = null;
        // 判断SDCard是否存在
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        return sdcardDir.toString();
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        // Six separate requests that do not wait for one another; each reads communityId, so this
        // is only called after communityId has been set.
        getHomeServiceList();
        getHomeBanner();
        getHomeLifeServiceList();
        getHomeActivityList();
        getTopicList();
        getHomeNoticeList();
    }

    /**
     * 获取上次选择小区
     */
    private void getLastCommunity() {
        // The loading dialog started here is stopped in both successful and error, before the
        // response code is checked.
        customDialog.start();
        params.clear();
        addSubscribe(HttpUtils.mService
                .getLastCommunity(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<CommunityInfo>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<CommunityInfo> baseInfo) {
                        customDialog.stop();
                        // The pull-to-refresh spinner stops as soon as any response arrives, even
                        // before the feeds reload.
                        swipeRefreshLayout.setRefreshing(false);
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // A null or empty id counts as no community and takes the else
                                // branch.
                                communityId = baseInfo.getData().getCommunityId();
                                if (communityId != null && communityId.length() > 0) {
                                    noticeView.setVisibility(View.VISIBLE);
                                    isShow = true;
                                    hasChooseCommunity = true;
                                    communityName = baseInfo.getData().getCommunityName();
                                    tvHouseName.setText(communityName);
                                    // Both id and name are saved to preferences, and the boolean
                                    // flag is saved below for both branches.
                                    SharedPreferencesUtils.getInstance().putStringParam("communityId", communityId);
                                    SharedPreferencesUtils.getInstance().putStringParam("communityName", communityName);
                                    getHomeData();
                                } else {
                                    // Without a community, the life, activity and topic sections
                                    // are hidden, the notice area shows "暂无消息" and the chooser
                                    // opens at once.
                                    noticeView.setVisibility(View.GONE);
                                    layoutLife.setVisibility(View.GONE);
                                    layoutActivity.setVisibility(View.GONE);
                                    layoutTopic.setVisibility(View.GONE);
                                    layoutNotice1.setVisibility(View.GONE);
                                    layoutNotice2.setVisibility(View.GONE);
                                    layoutNotice3.setVisibility(View.VISIBLE);
                                    tvNotice3.setText("暂无消息");
                                    isShow = false;
                                    hasChooseCommunity = false;
                                    tvHouseName.setText("请选择小区");
                                    startActivity(new Intent(mContext, CommunityChooseActivity.class));
                                }
                                SharedPreferencesUtils.getInstance().putBooleanParam("hasChooseCommunity", hasChooseCommunity);
                            }

                            @Override
                            public void refreshToken() {
                                getLastCommunity();
                            }

                            @Override
                            public void selectCommunity(Context context) {
                                isShow = false;
                                hasChooseCommunity = false;
                                tvHouseName.setText("请选择小区");
                                layoutLife.setVisibility(View.GONE);
                                layoutActivity.setVisibility(View.GONE);
                                layoutTopic.setVisibility(View.GONE);
                                layoutNotice1.setVisibility(View.GONE);
                                layoutNotice2.setVisibility(View.GONE);
                                layoutNotice3.setVisibility(View.VISIBLE);
                                tvNotice3.setText("暂无消息");
                                SharedPreferencesUtils.getInstance()
                                        .putBooleanParam("hasChooseCommunity", hasChooseCommunity);
                                super.selectCommunity(context);
                            }

                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                        customDialog.stop();
                        layoutLife.setVisibility(View.GONE);
                        layoutActivity.setVisibility(View.GONE);
                        layoutTopic.setVisibility(View.GONE);
                        layoutNotice1.setVisibility(View.GONE);
                        layoutNotice2.setVisibility(View.GONE);
                        layoutNotice3.setVisibility(View.VISIBLE);
                        tvNotice3.setText("暂无消息");
                        swipeRefreshLayout.setRefreshing(false);
                        isShow = false;
                        hasChooseCommunity = false;
                        tvHouseName.setText("请选择小区");
                        SharedPreferencesUtils.getInstance()
                                .putBooleanParam("hasChooseCommunity", hasChooseCommunity);
                    }
                }));
    }

    /**
     * 获取公告或消息
     */
    private void getHomeNoticeList() {
        params.clear();
        // At most two notices are asked for, matching the two-line layout below.
        params.put("communityId", communityId);
        params.put("pageNum", "1");
        params.put("pageSize", "2");
        addSubscribe(HttpUtils.mService
                .getHomeNoticeList(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<HomeNoticeInfo>>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<BaseListInfo<HomeNoticeInfo>> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                swipeRefreshLayout.setRefreshing(false);
                                List<HomeNoticeInfo> noticeInfos = baseInfo.getData().getList();
                                if ((noticeInfos != null && noticeInfos.size() > 0)) {
                                    // One notice goes into the single third line; two notices fill
                                    // lines one and two; any other count leaves the views as they
                                    // were.
                                    if (baseInfo.getData().getList().size() == 1) {
                                        layoutNotice1.setVisibility(View.GONE);
                                        layoutNotice2.setVisibility(View.GONE);
                                        layoutNotice3.setVisibility(View.VISIBLE);
                                        tvNotice3.setText(noticeInfos.get(0).getNoticeTitle());
                                    } else if (noticeInfos.size() == 2) {
                                        layoutNotice1.setVisibility(View.VISIBLE);
                                        layoutNotice2.setVisibility(View.VISIBLE);
                                        layoutNotice3.setVisibility(View.GONE);
                                        tvNotice1.setText(noticeInfos.get(0).getNoticeTitle());
                                        tvNotice2.setText(noticeInfos.get(1).getNoticeTitle());
                                    }
                                } else {
                                    layoutNotice1.setVisibility(View.GONE);
                                    layoutNotice2.setVisibility(View.GONE);
                                    layoutNotice3.setVisibility(View.VISIBLE);
                                    tvNotice3.setText("暂无消息");
                                }
                            }

                            @Override
                            public void refreshToken() {
                                getHomeNoticeList();
                            }

                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    /**
     * 获取首页服务
     */
    private void getHomeServiceList() {
        params.clear();
        addSubscribe(HttpUtils.mService
                .getNineSceneCategory(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<NineSceneInfo>>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<BaseListInfo<NineSceneInfo>> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                swipeRefreshLayout.setRefreshing(false);
                                homeAppListInfos.clear();
                                homeAppListInfos.addAll(baseInfo.getData().getList());
                                // A local "入驻" entry with key "10" is always appended after the
                                // server items; the grid click handler checks for that key.
                                NineSceneInfo serviceInfo = new NineSceneInfo();
                                serviceInfo.setName("入驻");
                                serviceInfo.setKey("10");
                                homeAppListInfos.add(serviceInfo);
                                // The grid is refreshed with the whole list, including the
                                // appended entry.
                                serviceAdapter.addRefreshData(homeAppListInfos);
                            }

                            @Override
                            public void refreshToken() {
                                getHomeServiceList();
                            }


                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                        // Only the spinner is stopped on failure; the grid keeps its previous
                        // items.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * 获取生活服务
     */
    private void getHomeLifeServiceList() {
        params.clear();
        // This request sends the community under the key "id", unlike the others, which use
        // "communityId".
        params.put("id", communityId);
        addSubscribe(HttpUtils.mService
                .getHomeLifeServiceList(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<HomeLifeServiceInfo>>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<BaseListInfo<HomeLifeServiceInfo>> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // An empty or null list hides the section but leaves
                                // homeLifeServiceInfos and the adapter as they were.
                                if ((baseInfo.getData().getList() != null && baseInfo.getData().getList().size() > 0)) {
                                    layoutLife.setVisibility(View.VISIBLE);
                                    homeLifeServiceInfos.clear();
                                    homeLifeServiceInfos.addAll(baseInfo.getData().getList());
                                    lifeServiceAdapter.addRefreshData(homeLifeServiceInfos);
                                } else {
                                    layoutLife.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void refreshToken() {
                                getHomeLifeServiceList();
                            }

                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    /**
     * 获取首页活动列表
     */
    private void getHomeActivityList() {
        params.clear();
        params.put("communityId", communityId);
        params.put("pageNum", "1");
        // Only the first page of up to ten activities is loaded for the horizontal row.
        params.put("pageSize", "10");
        addSubscribe(HttpUtils.mService
                .getHomeActivityList(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<HomeActivityInfo>>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<BaseListInfo<HomeActivityInfo>> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // As with life services, an empty response hides the section
                                // without clearing the old items.
                                if ((baseInfo.getData().getList() != null && baseInfo.getData().getList().size() > 0)) {
                                    homeActivityInfos.clear();
                                    homeActivityInfos.addAll(baseInfo.getData().getList());
                                    layoutActivity.setVisibility(View.VISIBLE);
                                    activityAdapter.addRefreshData(homeActivityInfos);
                                } else {
                                    layoutActivity.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void refreshToken() {
                                getHomeActivityList();
                            }

                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    /**
     * 获取话题类型列表
     */
    private void getTopicList() {
        params.clear();
        params.put("communityId", communityId);
        addSubscribe(HttpUtils.mService
                .getTopicList(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<HomeTopicTypeInfo>>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<BaseListInfo<HomeTopicTypeInfo>> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // An empty topic list hides the section; the grid keeps its last
                                // items in that case.
                                if ((baseInfo.getData().getList() != null && baseInfo.getData().getList().size() > 0)) {
                                    layoutTopic.setVisibility(View.VISIBLE);
                                    homeTopicTypeInfos.clear();
                                    homeTopicTypeInfos.addAll(baseInfo.getData().getList());
                                    topicAdapter.addRefreshData(homeTopicTypeInfos);
                                } else {
                                    layoutTopic.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void refreshToken() {
                                getTopicList();
                            }

                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                    }
                }));
    }

    /**
     * EventBus刷新首页
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventMiniAppToHomeRefresh event) {
        // A refresh requested from the mini app reloads the community first, so the feeds reload
        // only if a community is still set.
        getHomeCommunityData();
    }

    /**
     * EventBus刷新消息小亮点
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventMessage event) {
        // Only the red dot is rechecked; no other section reloads.
        getHaveUnReadMsg();
    }

    /**
     * 下载完成，弹框按钮改为立即安装
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventUpdateFinish event) {
        // builder is only assigned in showUpdate, so this handler relies on an update dialog
        // having been built first; the next force-mode OK tap then installs.
        builder.setSure("立即安装");
        isDowning = false;
        isCanInstall = true;
    }

    /**
     * 选择小区后刷新首页
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventCommunityChooseToHome event) {
        // The community-choose event sets the community directly, without calling
        // getLastCommunity, and shows the notice section and lets resume refresh as that does.
        // Only communityId is saved here; communityName is not written to preferences on this
        // path.
        communityId = event.getCommunityCode();
        communityName = event.getCommunityName();
        noticeView.setVisibility(View.VISIBLE);
        isShow = true;
        hasChooseCommunity = true;
        tvHouseName.setText(communityName);
        SharedPreferencesUtils.getInstance().putStringParam("communityId", communityId);
        SharedPreferencesUtils.getInstance().putBooleanParam("hasChooseCommunity", hasChooseCommunity);
        // The feeds reload right away for the new community, without another getLastCommunity
        // call.
        getHomeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so no event reaches this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);//解注册
    }

    private boolean isForce;//是否是强制升级，true为是
    /**
     * True from the start of a force-mode download until EventUpdateFinish or a failed install
     * check resets it.
     */
    private boolean isDowning;
    /**
     * True only after EventUpdateFinish; while true, a force-mode OK tap runs installApk instead
     * of downloading.
     */
    private boolean isCanInstall;
    /**
     * Always set together with hasChooseCommunity, and read only by onResume to decide whether to
     * refresh.
     */
    private boolean isShow;

    /**
     * 扫码
     */
    private void scanPreviewOrDebugQRCode() {
        // The scan service is looked up by interface name from the micro application context, and
        // the request is limited to QR codes.
        ScanService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ScanService.class.getName());
        ScanRequest scanRequest = new ScanRequest();
        scanRequest.setScanType(ScanRequest.ScanType.QRCODE);
        service.scan(getActivity(), scanRequest, new ScanCallback() {
            @Override
            public void onScanResult(boolean success, Intent result) {
                // A cancelled or failed scan, or one without a data Uri, ends silently with no
                // error screen.
                if (result != null && success) {
                    Uri uri = result.getData();
                    if (uri != null) {
                        String qrJson = uri.toString();
                        // Codes without "extraData" anywhere in the Uri text go straight to the
                        // error screen.
                        if (!qrJson.contains("extraData")) {
                            showQrError();
                        } else {
                            try {
                                // The JSON is taken from the first "{" to the end; a Uri with no
                                // brace gives indexOf -1, substring throws, and the catch shows
                                // the error screen.
                                qrJson = qrJson.substring(qrJson.indexOf("{"));
                                QrDetailInfo qrDetailInfo = new Gson().fromJson(qrJson, QrDetailInfo.class);
                                // The checks look for "type" and "bizId" anywhere in the text, not
                                // as parsed fields, before the parsed values are read.
                                if (qrJson.contains("type") && qrJson.contains("bizId")) {
                                    String type = qrDetailInfo.getType();
                                    String actId = qrDetailInfo.getBizId();
                                    // Only the "act-signIn" type is accepted; any other type ends
                                    // on the error screen.
                                    if (!type.equals("act-signIn")) {
                                        showQrError();
                                    } else {
                                        // startSignIn is posted to the UI thread because it shows
                                        // the loading dialog.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                startSignIn(actId);
                                            }
                                        });
                                    }
                                } else {
                                    showQrError();
                                }
                            } catch (Exception e) {
                                // Malformed JSON and any other failure while parsing end on the
                                // same error screen as an unsupported code.
                                showQrError();
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 开始签到
     *
     * @param actionId 活动id
     */
    private void startSignIn(final String actionId) {
        // The scanned bizId is sent as actId together with the current communityId.
        customDialog.start();
        params.clear();
        params.put("communityId", communityId);
        params.put("actId", actionId);
        addSubscribe(HttpUtils.mService
                .startSignIn(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<SignInInfo>>(mContext, null) {
                    @Override
                    public void successful(BaseInfo<SignInInfo> baseInfo) {
                        customDialog.stop();
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                Intent intent = new Intent(mContext, SignInActivity.class);
                                // SignInActivity receives the status from the server as
                                // "signInStatus", the same extra showQrError fills with its own
                                // value.
                                intent.putExtra("signInStatus", baseInfo.getData().getSignInStatus());
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void refreshToken() {
                                // The retry keeps the same activity id, so the sign-in is repeated
                                // for the code that was scanned.
                                startSignIn(actionId);
                            }

                        });
                    }

                    @Override
                    public void error(int code, String msg) {
                        // On failure the loading dialog closes and nothing else is shown.
                        customDialog.stop();
                    }
                }));
    }

    /**
     * Every rejected scan opens SignInActivity with signInStatus "5" rather than showing a toast.
     */
    private void showQrError() {
        Intent intent = new Intent(mContext, SignInActivity.class);
        intent.putExtra("signInStatus", "5");
        mContext.startActivity(intent);
    }

    /**
     * Static and holding the fragment only weakly, so queued messages do not keep a destroyed
     * fragment alive.
     */
    private static class PayHandler extends Handler {
        WeakReference<HomeFragment> mFragment;

        private PayHandler(HomeFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragment fragment = mFragment.get();
            // Only SDK_PAY_FLAG is handled; its msg.obj is cast unchecked to a Map<String, String>
            // that PayResult reads.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Supplies banner images: Glide loads each item's adImg, centre-cropped, into the ImageView
     * the banner hands over.
     */
    private static class MyLoader implements LBannerImageLoader<HomeBannerInfo, ImageView> {
        private WeakReference<HomeFragment> weakReference;
        private HomeFragment fragment;

        public MyLoader(HomeFragment homeFragment) {
            weakReference = new WeakReference<>(homeFragment);
            fragment = weakReference.get();
        }

        @Override
        public void showLoadView(ImageView imageView, HomeBannerInfo path) {
            // Images load through the fragment's mContext, so Glide ties them to that context.
            Glide.with(fragment.mContext).load(path.getAdImg()).centerCrop().into(imageView);
        }

        @Override
        public ImageView createLoadView() {
            return null;
        }

    }

}
