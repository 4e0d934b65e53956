/*
 * Lets the user pick a community from a paged list that is filtered by search text and, once a
 * location fix arrives, by coordinates. The location-permission check starts periodic fixes from
 * the LBS SDK, and each fix, each search edit and each scroll to the end calls getCommunityList.
 * These callers share the fields lat, lon and pageNum: pageNum goes back to 1 for a fresh query
 * and up by one for load-more, and the response handler reads it to choose between replacing and
 * appending. Tapping a row or the location label sends the choice through chooseCommunity, which
 * on success posts an EventBus event and closes the screen. The loading dialog opened by the
 * permission check is closed by a list response, a list error, a location failure or a denied
 * permission.
 */
package com.seltavex.zhelizhu.launcher.ui.home.community;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.base.BaseRecyclerAdapter;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.BaseListInfo;
import com.seltavex.zhelizhu.launcher.api.bean.CommunityInfo;
import com.seltavex.zhelizhu.launcher.api.bean.event.EventCommunityChooseToHome;
import com.seltavex.zhelizhu.launcher.api.tools.BaseOnScrollListener;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ZJYSubscriber;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;
import com.seltavex.zhelizhu.launcher.ui.login.HttpRequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityChooseActivity  extends AbsBaseFragmentActivity {

    ZActionBar bar;
    EditText etSearch;
    RecyclerView recycleView;
    private CommunityAdapter houseCommunityAdapter;
    /**
     * Mirrors the adapter's rows so that an item click can index into it by position. Page 1
     * replaces it and later pages append to it, in step with addRefreshData and addLoadMoreData.
     */
    private List<CommunityInfo> list = new ArrayList<>();
    private TextView tvLocationName;
    /**
     * Stays null until an unfiltered query returns at least one community; from then on it is the
     * first community of the latest such result.
     */
    private CommunityInfo locationCommunity;
    private TextView tvStartLocation;
    private LinearLayout layoutEmpty;
    private ScrollView scrollView;
    /**
     * These stay empty strings until the first location fix. While either is empty,
     * getCommunityList sends no coordinates.
     */
    private String lat = "";
    private String lon = "";
    /**
     * The success handler reads this field when the response arrives, not when the request is
     * sent, so a later reset or increment changes how an earlier response is applied.
     */
    private int pageNum = 1;

    private LLocationListener   mLocationListener;
    /**
     * The SDK gets a 30000 ms update interval and a 31000 ms timeout, one second longer than the
     * interval.
     */
    private final static long   DEFAULT_LOCATION_INTERVAL = TimeUnit.SECONDS.toMillis(30);
    private final static long   LOCATION_TIME_OUT   = TimeUnit.SECONDS.toMillis(31);

    @Override
    protected int getLayout() {
        return R.layout.activity_community_choose;
    }

    @Override
    protected void initView() {
        bar = findViewById(R.id.bar);
        etSearch = findViewById(R.id.et_Search);
        tvLocationName = findViewById(R.id.tv_location_name);
        tvStartLocation = findViewById(R.id.tv_start_location);
        layoutEmpty = findViewById(R.id.layout_empty);
        scrollView = findViewById(R.id.scroll_view);
        etSearch = findViewById(R.id.et_Search);
        recycleView = findViewById(R.id.recycler_view);
        // Nested scrolling is switched off on the list, which is shown and hidden together with
        // the enclosing scrollView.
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        houseCommunityAdapter = new CommunityAdapter(mContext);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(houseCommunityAdapter);
        // Load-more sends the search text together with the last known coordinates. pageNum is
        // advanced before the request, so a page of 10 is requested as page 2, 3 and so on.
        recycleView.addOnScrollListener(new BaseOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (houseCommunityAdapter.canLoadMore()) {
                    pageNum++;
                    getCommunityList(etSearch.getText().toString().trim(), lat, lon);
                }
            }
        });

        bar.setTitleName("选择小区");
        bar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });

        // A tap reruns the permission check, which opens the dialog again and restarts location
        // updates when permission is held.
        tvStartLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPermission();
            }
        });

        // Picks the community shown in the label, whatever the list shows now. Before the label
        // is set, a tap does nothing.
        tvLocationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationCommunity != null){
                    chooseCommunity(locationCommunity.getId(), locationCommunity.getCommunityName());
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = etSearch.getText().toString().trim();
                pageNum = 1;
                getCommunityList(searchText, lat, lon);
            }
        });

        houseCommunityAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The position is used directly as an index into list, so list must stay aligned
                // with the adapter.
                chooseCommunity(list.get(pos).getId(), list.get(pos).getCommunityName());
            }
        });
    }

    /**
     * 启动定位（每30秒更新一次）
     */
    private void startLocation() {
        // The earlier listener's updates are stopped, so a new start doesn't add to them.
        stopLocation();
        // 创造一个监听器接受当前的地址信息
        mLocationListener = new LLocationListener(this);

        // 用定位sdk开始定位
        LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(mContext, false, mLocationListener, DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, true, "test", false, "F");

    }

    /**
     * The listener reference is kept after removal, so a later call removes the same listener
     * again.
     */
    private void stopLocation() {
        if (mLocationListener != null) {
            LBSLocationManagerProxy.getInstance().removeUpdates(mContext, mLocationListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Updates are stopped before teardown, so the inner listener, which writes activity fields
        // and starts requests, gets no further fixes.
        stopLocation();
        super.onDestroy();
    }

    private void initPermission(){
        // The dialog opens on every path through this method, and each path must end with a stop:
        // a list response or error, a location failure, or a denial.
        customDialog.start();
        // Runtime permission checks apply only from API 23; on earlier versions location starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int coarseLocationPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int fineLocationPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (coarseLocationPermission == PackageManager.PERMISSION_GRANTED && fineLocationPermission == PackageManager.PERMISSION_GRANTED) {//已有权限
                startLocation();
            } else {//申请权限
                // Request code 3 is matched in onRequestPermissionsResult, which starts location
                // only if both permissions are granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 3);
            }
        } else {
            startLocation();
        }
    }

    @Override
    protected void initEventAndData() {
        // The first screen load makes no list request of its own; the list first appears after a
        // location fix or a search edit.
        initPermission();
    }

    /**
     * Builds one page of communities, 10 per page, for the current pageNum. An empty name or empty
     * coordinates are left out of the request, so the first location-less call asks for an
     * unfiltered list. When pageNum is 1 the result replaces the list; any higher page is appended
     * to it.
     */
    private void getCommunityList(String communityName, String lat, String lon) {
        // params is a shared map that chooseCommunity also fills, so it is cleared first to keep
        // an old id or name filter out of this request.
        params.clear();
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");
        if (communityName.length()>0)params.put("communityName", communityName);
        if (lat.length()>0 &&lon.length()>0){
            params.put("lat",lat);
            params.put("lon",lon);
        }
        // The request runs on the IO scheduler and its result is delivered on the main thread.
        // addSubscribe registers the subscription with the base activity.
        addSubscribe(HttpUtils.mService.getCommunityList(HttpUtils.getRequestBody(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<BaseListInfo<CommunityInfo>>>(mContext, null) {

                    @Override
                    public void successful(BaseInfo<BaseListInfo<CommunityInfo>> baseInfo) {
                        customDialog.stop();
                        JSON.toJSONString(baseInfo);
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // A null list on any page counts as empty: the list view is hidden
                                // and the empty layout is shown.
                                if (baseInfo.getData().getList() != null) {
                                    if (pageNum == 1) {
                                        list.clear();
                                        list.addAll(baseInfo.getData().getList());
                                        if (list.size() > 0) {
                                            scrollView.setVisibility(View.VISIBLE);
                                            layoutEmpty.setVisibility(View.GONE);
                                            // The location label only shows the top result of an
                                            // unfiltered, location-based query. Search results
                                            // must not overwrite it, because tapping the label
                                            // picks the community it shows.
                                            if (communityName.length()<=0){
                                                locationCommunity = list.get(0);
                                                tvLocationName.setText(list.get(0).getCommunityName());
                                            }
                                            // The adapter is refreshed from the same list instance
                                            // that item clicks index into.
                                            houseCommunityAdapter.addRefreshData(list);
                                        } else {
                                            scrollView.setVisibility(View.GONE);
                                            layoutEmpty.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // The new page is appended to both list and adapter, so
                                        // position n still points to the same community in each.
                                        list.addAll(baseInfo.getData().getList());
                                        houseCommunityAdapter.addLoadMoreData(baseInfo.getData().getList());
                                    }
                                } else {
                                    scrollView.setVisibility(View.GONE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void refreshToken() {
                                // After a token refresh the request is repeated with the same
                                // filters, and pageNum is read again when that retry's response
                                // arrives.
                                getCommunityList(communityName, lat, lon);
                            }
                        });
                    }

                    @Override
                    public void error(int errorCode, String message) {
                        // On error only the dialog is closed; the list, the label and pageNum stay
                        // as they were.
                        customDialog.stop();
                    }
                }));
    }

    private void chooseCommunity(String id, String name) {
        params.clear();
        // Only the id is sent to the server; the name is kept for the event posted on success.
        params.put("id", id);
        addSubscribe(HttpUtils.mService.chooseCommunity(HttpUtils.getRequestBody(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo>(mContext, null) {

                    @Override
                    public void successful(BaseInfo baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // The id and name are broadcast before the screen closes, so
                                // subscribers get them from this event.
                                EventBus.getDefault().post(new EventCommunityChooseToHome(id, name));
                                finish();
                            }

                            @Override
                            public void refreshToken() {
                                // After a token refresh the same id and name are sent again.
                                chooseCommunity(id, name);
                            }
                        });
                    }

                    @Override
                    public void error(int errorCode, String message) {

                    }
                }));
    }

    /**
     * The result reflects only whether the GPS provider is enabled.
     */
    private final boolean isGpsEnabled(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isNetworkLocationOpen = false;//网络定位
        boolean isGPSLocationOpen = false;//GPS定位

        //gps定位
        isGPSLocationOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位判断
        isNetworkLocationOpen = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return isGPSLocationOpen;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results follow the order of the request in initPermission: coarse location at index 0
        // and fine location at index 1.
        if (requestCode == 3) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//权限申请同意或者已有权限，执行操作
                startLocation();
            } else {//权限申请被拒绝
                // On denial the label shows the failure text and the dialog closes; lat and lon
                // keep any earlier values.
                tvLocationName.setText("定位失败");
                customDialog.stop();
                ToastUtils.showShort("权限申请被拒绝，请手动开启权限");

            }
        }


    }

    /**
     * Receives location fixes from the LBS SDK and turns each fix into a new community query, with
     * the search text if any. The constructor keeps no state.
     */
    public class LLocationListener implements LBSLocationListener {
        private static final String TAG = "LLocationListener";

        public LLocationListener(Context context) {
        }

        @Override
        public void onLocationUpdate(LBSLocation lbsLocation) {
            // 若定位成功回调该方法
            lat = lbsLocation.getLatitude() + "";
            // Coordinates are turned into strings by concatenation and stored in the activity
            // fields, so later load-more and search requests reuse the last fix.
            lon = lbsLocation.getLongitude() + "";
            // Each fix starts again from page 1, so its response replaces the list rather than
            // adding to it.
            pageNum = 1;
            // A search in progress keeps its name filter; only an unfiltered list sets the label.
            getCommunityList(etSearch.getText().toString().trim(), lat, lon);
        }

        @Override
        public void onLocationFailed(int errorCode) {
            // A failed fix leaves lat, lon and the current list as they were; only the label and
            // the dialog change.
            ToastUtils.showShort("定位失败");
            tvLocationName.setText("定位失败");
            customDialog.stop();
        }
    }

}
