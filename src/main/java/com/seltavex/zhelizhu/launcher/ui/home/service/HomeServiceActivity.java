/*
 * Shows a two-pane service screen: a vertical list of scene categories, a four-column grid of the
 * apps in the selected category, and a banner image that opens a video player. initEventAndData
 * fetches the categories, picks a starting scene from mServiceKey (which the "key" intent extra
 * can set), and then requests that scene's apps. Tapping a category repeats the app request and
 * swaps the banner and video URL. Both requests clear and refill the inherited params map, and
 * each one reissues itself when the token is refreshed. Tapping an app opens it as a mini app, an
 * Alipay link or a web page, depending on its develop mode.
 */
package com.seltavex.zhelizhu.launcher.ui.home.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.BaseListInfo;
import com.seltavex.zhelizhu.launcher.api.bean.NineSceneInfo;
import com.seltavex.zhelizhu.launcher.api.bean.NineSceneInfoDetail;
import com.seltavex.zhelizhu.launcher.api.tools.AlipayStartUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ClickUtil;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ZJYSubscriber;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;
import com.seltavex.zhelizhu.launcher.ui.home.video.ServiceVideoActivity;
import com.seltavex.zhelizhu.launcher.ui.login.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeServiceActivity extends AbsBaseFragmentActivity {
    private ZActionBar actionBar;

    private RecyclerView rvScene;
    private RecyclerView rvSceneDetail;
    private HomeServiceSceneAdapter sceneAdapter;
    private HomeServiceSceneDetailAdapter sceneDetailAdapter;
    /**
     * Scenes from the last category response, in the same order as sceneAdapter's rows, so a
     * clicked row position indexes straight into this list.
     */
    private List<NineSceneInfo> homeAppInfos;
    /**
     * Apps of the scene shown in the grid, indexed by grid position on click; an empty response
     * clears the grid but leaves this list unchanged.
     */
    private List<NineSceneInfoDetail> homeAppListInfos;
    private String communityId;

    private LinearLayout layoutEmpty;
    private ImageView ivVideo;

    /**
     * Video URL of the selected scene; while it is null or empty, a banner tap shows a toast
     * instead of opening the player.
     */
    private String playUrl;

    // 1-based index of the scene to select initially; replaced by that scene's own key once the
    // scenes are loaded
    private String mServiceKey = "1";

    @Override
    protected int getLayout() {
        return R.layout.activity_home_service;
    }

    @Override
    protected void initView() {
        actionBar = findViewById(R.id.action_bar);
        ivVideo  = findViewById(R.id.iv_video);

        rvScene = findViewById(R.id.rv_scene);
        rvSceneDetail = findViewById(R.id.rv_scene_detail);

        actionBar = findViewById(R.id.action_bar);

        layoutEmpty = findViewById(R.id.layout_empty);

        actionBar.setTitleName("服务");
        actionBar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });

        rvScene.setLayoutManager(new LinearLayoutManager(mContext));
        //布局管理器
        rvSceneDetail.setLayoutManager(new GridLayoutManager(mContext, 4));


        sceneAdapter = new HomeServiceSceneAdapter(mContext);
        sceneDetailAdapter = new HomeServiceSceneDetailAdapter(mContext);


        rvScene.setAdapter(sceneAdapter);
        rvSceneDetail.setAdapter(sceneDetailAdapter);



        // The detail request for the tapped scene is sent first; the banner and video URL are
        // swapped while that request is still in flight.
        sceneAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                getRightServiceAppList(homeAppInfos.get(pos).getKey());
                if (homeAppInfos.size() > 0) {
                    playUrl = homeAppInfos.get(pos).getAppVideoUrl();
                    Glide.with(mContext)
                            .load(homeAppInfos.get(pos).getImgBanner())
                            .centerCrop()
                            .placeholder(R.drawable.ic_default_loading_686)
                            .into(ivVideo);
                }
            }
        });

        sceneDetailAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Ignores rapid repeat taps so one app is not launched twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                String mode = homeAppListInfos.get(pos).getDevelopMode();
                String url = homeAppListInfos.get(pos).getAppIndexUrl();
                String thirdAppId = homeAppListInfos.get(pos).getThirdAppId();
                // A null index URL means no provider serves this entry, so only an explanatory
                // toast is shown.
                if (url != null) {
                    // Mode "1" starts a framework mini app by thirdAppId and passes the URL as its
                    // "page" start parameter; mode "2" opens the URL directly; any other mode does
                    // nothing.
                    if (mode.equals("1")) {
                        if (thirdAppId != null) {
                            Bundle bundleTopic = new Bundle();
                            bundleTopic.putString("page", url);
                            LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null,
                                    thirdAppId, bundleTopic);
                        }
                    } else if (mode.equals("2")) {
                        // Links containing "alipays" go to the Alipay client when it is installed;
                        // every other mode "2" URL opens in the Nebula H5 container.
                        if (url.contains("alipays")) {
                            if (AlipayStartUtils.hasInstalledAlipayClient(mContext)) {
                                AlipayStartUtils.startAlipayClient(HomeServiceActivity.this, url);
                            } else {
                                ToastUtils.showShort("没有安装支付宝,跳转支付宝失败");
                            }
                        } else {
                            MPNebula.startUrl(url);
                        }
                    }
                } else {
                    ToastUtils.showShort("待运营主体选择商家入驻提供更多场景服务");
                }
            }
        });

        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playUrl != null && !playUrl.isEmpty()) {
                    Intent intent = new Intent(mContext, ServiceVideoActivity.class);
                    intent.putExtra("playUrl", playUrl);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("无视频资源");
                }
            }
        });



        // Overrides the default "1" with the caller's 1-based scene index, which must parse as an
        // integer; the category response handler reads it later to choose the first scene.
        String key = getIntent().getStringExtra("key");
        if (key != null) {
            mServiceKey = key;
        }
    }

    @Override
    protected void initEventAndData() {
        communityId = SharedPreferencesUtils.getInstance().getStringParam("communityId");

        // Both lists exist before the request is sent, so the callbacks can clear and fill them.
        homeAppListInfos = new ArrayList<>();
        homeAppInfos = new ArrayList<>();
        getLeftServiceList();
    }

    /**
     * Posts an empty body to fetch the scene categories, refills homeAppInfos and the left list,
     * highlights the starting scene, loads its banner and then its apps; errors are ignored, and
     * after a token refresh the whole request runs again.
     */
    private void getLeftServiceList() {
        // params is shared with getRightServiceAppList, so stale paging and scene fields are
        // cleared before building this body.
        params.clear();
        addSubscribe(HttpUtils.mService.getNineSceneCategory(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<NineSceneInfo>>>(mContext, null) {
                    @Override
                    public void successful(final BaseInfo<BaseListInfo<NineSceneInfo>> listBaseInfo) {
                        listBaseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // Clearing first keeps a repeated response, such as one after a
                                // token refresh, from adding duplicate scenes.
                                homeAppInfos.clear();
                                BaseListInfo<NineSceneInfo> data = listBaseInfo.getData();
                                // With null data or an empty list, no scene is selected and no app
                                // request is made.
                                if (data != null) {
                                    List<NineSceneInfo> list = data.getList();
                                    homeAppInfos.addAll(list);
                                    sceneAdapter.addRefreshData(list);
                                    if (homeAppInfos.size() > 0) {
                                        // Key "1" takes the first scene and, like the branch
                                        // below, replaces mServiceKey with that scene's own key
                                        // for the detail request.
                                        if (mServiceKey.equals("1")) {
                                            NineSceneInfo nineSceneInfo = homeAppInfos.get(0);
                                            if (nineSceneInfo != null) {
                                                sceneAdapter.setSelectPosition(0);
                                                mServiceKey = nineSceneInfo.getKey();
                                                playUrl = nineSceneInfo.getAppVideoUrl();
                                                Glide.with(mContext)
                                                        .load(nineSceneInfo.getImgBanner())
                                                        .centerCrop()
                                                        .placeholder(R.drawable.ic_default_loading_686)
                                                        .into(ivVideo);
                                            }
                                        } else {
                                            // Example: key "3" picks homeAppInfos.get(2) and
                                            // highlights row 2; the key must lie between 1 and the
                                            // scene count.
                                            NineSceneInfo nineSceneInfo = homeAppInfos.get(Integer.parseInt(mServiceKey) - 1);
                                            if (nineSceneInfo != null) {
                                                sceneAdapter.setSelectPosition(Integer.parseInt(mServiceKey) - 1);
                                                mServiceKey = nineSceneInfo.getKey();
                                                playUrl = nineSceneInfo.getAppVideoUrl();
                                                Glide.with(mContext)
                                                        .load(nineSceneInfo.getImgBanner())
                                                        .centerCrop()
                                                        .placeholder(R.drawable.ic_default_loading_686)
                                                        .into(ivVideo);
                                            }
                                        }

                                        // mServiceKey now holds the chosen scene's own key, which
                                        // is sent as bigSceneCode.
                                        getRightServiceAppList(mServiceKey);
                                    }
                                }
                            }

                            @Override
                            public void refreshToken() {
                                getLeftServiceList();
                            }
                        });
                    }

                    @Override
                    public void error(int code, String error) {
                    }
                }));
    }

    /**
     * Requests the first page of up to 50 apps with category "2" for the scene classifyKey and the
     * community stored in preferences, with the loading dialog shown while the request runs.
     */
    private void getRightServiceAppList(final String classifyKey) {
        customDialog.start();
        params.clear();
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        params.put("appCategory", "2");
        params.put("bigSceneCode", classifyKey);
        params.put("communityId", SharedPreferencesUtils.getInstance().getStringParam("communityId"));
        addSubscribe(HttpUtils.mService.getSceneListByCategory(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<NineSceneInfoDetail>>>(mContext, null) {
                    @Override
                    public void successful(final BaseInfo<BaseListInfo<NineSceneInfoDetail>> baseInfo) {
                        // Stopped before the code check so the dialog also closes when
                        // validateCode takes the token-refresh path, which starts a fresh request
                        // and dialog.
                        customDialog.stop();
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // A non-empty list replaces the grid and hides the empty view; an
                                // empty list clears the grid and shows layoutEmpty instead.
                                if (baseInfo.getData().getList().size() > 0) {
                                    homeAppListInfos.clear();
                                    homeAppListInfos.addAll(baseInfo.getData().getList());
                                    sceneDetailAdapter.addRefreshData(baseInfo.getData().getList());
                                    layoutEmpty.setVisibility(View.GONE);
                                } else {
                                    sceneDetailAdapter.addRefreshData(new ArrayList<NineSceneInfoDetail>());
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void refreshToken() {
                                // Retries with the same scene key once the token is refreshed.
                                getRightServiceAppList(classifyKey);
                            }
                        });

                    }

                    @Override
                    public void error(int code, String error) {
                        // Only the dialog is closed on failure; the grid keeps its previous
                        // contents.
                        customDialog.stop();
                    }
                }));
    }
}
