/*
 * Backs the user ("我的") tab. It shows the member's name, phone, avatar and points, and sends taps
 * on its entries to the points, activity, topic, home, settings and card screens. Each time the
 * tab becomes visible it reads the stored community id and fetches member info and points. A
 * community-chosen event on the EventBus swaps the id and fetches points again. An avatar change
 * runs as a chain: a permission check opens the camera/album popup, and the popup starts the
 * camera or gallery for a result. The file the popup hands back is uploaded, and the returned URL
 * is saved through updateAvatar, Glide and preferences.
 */
package com.seltavex.zhelizhu.launcher.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.CommonSdk;
import com.seltavex.zhelizhu.launcher.api.base.AbsFragment;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.UploadImgInfo;
import com.seltavex.zhelizhu.launcher.api.bean.UserIntegralInfo;
import com.seltavex.zhelizhu.launcher.api.bean.UserMemberInfo;
import com.seltavex.zhelizhu.launcher.api.bean.event.EventCommunityChooseToHome;
import com.seltavex.zhelizhu.launcher.api.tools.CheckPermissionUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ClickUtil;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.PermissionCallBack;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ZJYSubscriber;
import com.seltavex.zhelizhu.launcher.api.view.CameraAlbumPopWindow;
import com.seltavex.zhelizhu.launcher.api.view.CircleImageView;
import com.seltavex.zhelizhu.launcher.nebula.MiniAppActivity;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;
import com.seltavex.zhelizhu.launcher.ui.login.HttpRequestCallBack;
import com.seltavex.zhelizhu.launcher.ui.user.integral.UserIntegralActivity;
import com.seltavex.zhelizhu.launcher.ui.user.set.UserSetActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的
 */

public class UserFragment extends AbsFragment implements View.OnClickListener, PopupWindow.OnDismissListener {

    private CircleImageView ivHead;
    private TextView tvName, tvPhone, tvIntegral;
    private ImageView ivSet, ivCard;
    private LinearLayout layoutHouse, layoutIntegral, layoutActivity, layoutTopic, layoutRoot; //家园、积分、活动、话题
    /**
     * Read again from preferences at the start of every onClick, so a community chosen on another
     * screen counts from the next tap.
     */
    private boolean hasChooseCommunity;
    /**
     * Sent as "communityId" in the points request. It is filled when the tab becomes visible and
     * replaced when a community-chosen event arrives.
     */
    private String communityId;

    public static final int TAKE_PHOTO = 1;//启动相机标识位
    public static final int SELECT_PHOTO = 2;//启动相册标识位
    private CameraAlbumPopWindow cameraAlbumPopWindow;  //选择拍照或从相册的popupWindow

    @Override
    protected int getLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy. Without that call the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().register(this);
        ivHead = view.findViewById(R.id.iv_me_head);
        tvName = view.findViewById(R.id.tv_me_name);
        tvPhone = view.findViewById(R.id.tv_me_phone);
        tvIntegral = view.findViewById(R.id.tv_me_integral);
        ivSet = view.findViewById(R.id.iv_me_set);
        ivCard = view.findViewById(R.id.iv_card);

        layoutHouse = view.findViewById(R.id.layout_house);
        layoutIntegral = view.findViewById(R.id.layout_integral);
        layoutActivity = view.findViewById(R.id.layout_activity);
        layoutTopic = view.findViewById(R.id.layout_topic);
        layoutRoot = view.findViewById(R.id.llRootView);

        ivHead.setOnClickListener(this);
        tvIntegral.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        ivCard.setOnClickListener(this);
        layoutHouse.setOnClickListener(this);
        layoutActivity.setOnClickListener(this);
        layoutIntegral.setOnClickListener(this);
        layoutTopic.setOnClickListener(this);

        //初始化选择拍照或从相册的popupWindow
        cameraAlbumPopWindow = new CameraAlbumPopWindow(mContext, new CameraAlbumPopWindow.CameraAlbumListener() {
            @Override
            public void successCallBack(File file) {
                file.getAbsolutePath();
                // The popup reports the picked or captured image here. A successful upload then
                // passes the server's URL on to updateHead.
                submitImgFileToOSS(file);
            }
        }, new CameraAlbumPopWindow.CameraStartListener() {
            @Override
            public void takePhoto(Intent intent) {
                // Started from the fragment rather than the activity, so the result comes back to
                // this fragment's onActivityResult under TAKE_PHOTO.
                startActivityForResult(intent, TAKE_PHOTO);
            }

            @Override
            public void openAlbum(Intent intent) {
                startActivityForResult(intent, SELECT_PHOTO);
            }
        });
        //popupWindow消失监听
        cameraAlbumPopWindow.setOnDismissListener(this);

        // The card entry starts hidden on both branches; only the tap sequence in click() makes it
        // visible.
        if (CommonSdk.getIsOut()) {
            ivCard.setVisibility(View.GONE);
        } else {
            ivCard.setVisibility(View.GONE);
        }
    }

    /**
     * 上传图片
     */
    private void submitImgFileToOSS(final File file) {
        // The inherited params map is shared by every request in this class, so it is emptied
        // first. The upload body itself is built from the file alone.
        params.clear();
        addSubscribe(HttpUtils.mService.uploadImage(HttpUtils.getFileRequestBody(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<UploadImgInfo>>(mContext, null) {
                    @Override
                    public void successful(final BaseInfo<UploadImgInfo> baseInfo) {
                        // When validateCode takes the refreshToken branch, the same file is
                        // uploaded again by calling this method recursively.
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                updateHead(baseInfo.getData().getUrl());
                            }

                            @Override
                            public void refreshToken() {
                                submitImgFileToOSS(file);
                            }
                        });
                    }

                    @Override
                    public void error(int errorCode, String errorMsg) {

                    }
                }));
    }

    /**
     * 修改头像
     *
     * @param avatar 头像链接
     */
    private void updateHead(final String avatar) {
        // Emptied before filling so that keys such as "communityId" left over from another request
        // don't get into this body.
        params.clear();
        params.put("avatar", avatar);
        addSubscribe(HttpUtils.mService.updateAvatar(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo>(mContext, null) {
                    @Override
                    public void successful(final BaseInfo baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // The image and the stored "avatar" value change only after the
                                // server accepts the URL, so a failed call leaves the old avatar
                                // in both places.
                                ToastUtils.showShort("修改成功");
                                //更新头像
                                Glide.with(mContext).load(avatar).into(ivHead);
                                //修改本地保存的信息
                                SharedPreferencesUtils.getInstance().putStringParam("avatar", avatar);
                            }

                            @Override
                            public void refreshToken() {
                                // Retries with the same URL after the token branch, without
                                // uploading the file again.
                                updateHead(avatar);
                            }
                        });
                    }

                    @Override
                    public void error(int errorCode, String errorMsg) {

                    }
                }));
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onClick(View v) {
        // Looked up on every tap, before the switch, because four of the entries depend on it.
        hasChooseCommunity = SharedPreferencesUtils.getInstance().getBooleanParam("hasChooseCommunity");
        switch (v.getId()) {
            case R.id.layout_integral: //我的积分
                // Taps that ClickUtil reports as too fast are dropped, so a double tap does not
                // open the screen twice.
                if (!ClickUtil.isFastClick()) {
                    // Without a chosen community, each gated entry opens the community picker
                    // instead of its target.
                    if (hasChooseCommunity) {
                        startActivity(new Intent(mContext, UserIntegralActivity.class));
                    } else {
                        startActivity(new Intent(mContext, CommunityChooseActivity.class));
                    }
                }
                break;
            case R.id.layout_activity: //我的活动
                if (!ClickUtil.isFastClick()) {
                    if (hasChooseCommunity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page", "/pages/mine/myActive/index");
                        // The "page" entry selects the route inside the mini app that
                        // CommonSdk.getMiniAppId names. The activity and topic entries differ only
                        // in this path.
                        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, CommonSdk.getMiniAppId(), bundle);
                    } else {
                        startActivity(new Intent(mContext, CommunityChooseActivity.class));
                    }
                }
                break;
            case R.id.layout_topic: //我的话题
                if (!ClickUtil.isFastClick()) {
                    if (hasChooseCommunity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page", "/pages/mine/myTopic/index/index");
                        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, CommonSdk.getMiniAppId(), bundle);
                    } else {
                        startActivity(new Intent(mContext, CommunityChooseActivity.class));
                    }
                }
                break;
            case R.id.layout_house: //我的家园
                if (!ClickUtil.isFastClick()) {
                    if (hasChooseCommunity) {
                        // Request code 2, with camera, storage and both location permissions. The
                        // system's answer returns through onRequestPermissionsResult, which hands
                        // it to CheckPermissionUtils so that permitNext can run.
                        CheckPermissionUtils.getInstance(mContext).initPermission(new PermissionCallBack() {
                            @Override
                            protected void permitNext(boolean isHasRefuse, List<String> refuseList) {
                                // The isHasRefuse and refuseList arguments are not read, so the
                                // home page opens whether or not some permissions were refused.
                                Bundle bundleRoom = new Bundle();
                                bundleRoom.putString("page", "/pages/mine/myHouse/index/index");
                                LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, CommonSdk.getMiniAppId(), bundleRoom);
                            }
                        }, 2, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                    } else {
                        startActivity(new Intent(mContext, CommunityChooseActivity.class));
                    }
                }
                break;
            case R.id.iv_me_head: //修改头像
                if (!ClickUtil.isFastClick()) {
                    // Request code 1 asks only for camera and storage, which the popup needs to
                    // capture or read an image.
                    CheckPermissionUtils.getInstance(mContext).initPermission(new PermissionCallBack() {
                        @Override
                        protected void permitNext(boolean isHasRefuse, List<String> refuseList) {
                            cameraAlbumPopWindow.showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
                            // Dims the window to 30% while the popup is shown. onDismiss puts it
                            // back to 1.
                            backgroundAlpha(0.3f);
                        }
                    }, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                break;
            case R.id.iv_me_set: //跳转到设置
                // Settings and card have no fast-click guard and no community check, unlike the
                // entries above.
                startActivity(new Intent(mContext, UserSetActivity.class));
                break;
            case R.id.iv_card:
                startActivity(new Intent(mContext, MiniAppActivity.class));
                break;
            case R.id.tv_me_integral: //连续点击积分显示卡片入口
                // Each tap on the points text is recorded by click(). Ten quick taps show the card
                // entry.
                click();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Registered as the popup's dismiss listener in initView, so the dimming is undone however
        // the popup closes.
        backgroundAlpha(1f);
        cameraAlbumPopWindow.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the tab turns visible, so name, avatar and points are fetched again on
        // every return to it.
        if (isVisibleToUser) {
            // Read before getMyIntegral, which puts this value into its request body.
            communityId = SharedPreferencesUtils.getInstance().getStringParam("communityId");
            getMemberInfo();
            getMyIntegral();
        }
    }

    /**
     * 获取用户信息
     */
    private void getMemberInfo() {
        params.clear();
        addSubscribe(HttpUtils.mService.getMemberInfo(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<UserMemberInfo>>(mContext, null) {
                    @Override
                    public void successful(final BaseInfo<UserMemberInfo> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // A null name shows "未设置"; an empty string is shown as it is.
                                if (baseInfo.getData().getTrueName() != null) {
                                    tvName.setText(baseInfo.getData().getTrueName());
                                } else {
                                    tvName.setText("未设置");
                                }
                                tvPhone.setText(baseInfo.getData().getMobile());
                                String headUrl = baseInfo.getData().getAvatar();
                                // Glide falls back to ic_default_head when the avatar cannot be
                                // loaded.
                                Glide.with(mContext).load(headUrl)
                                        .error(R.drawable.ic_default_head)
                                        .into(ivHead);
                            }

                            @Override
                            public void refreshToken() {
                                // After the token branch the whole member-info request is repeated
                                // with an empty params map.
                                getMemberInfo();
                            }
                        });
                    }

                    @Override
                    public void error(int errorCode, String errorMsg) {

                    }
                }));
    }

    private void getMyIntegral() {
        params.clear();
        // communityId may still be whatever preferences returned if no community has been chosen;
        // it is sent as is.
        params.put("communityId", communityId);//小区id
        addSubscribe(HttpUtils.mService.getMyIntegral(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<UserIntegralInfo>>(mContext, null) {
                    @Override
                    public void successful(final BaseInfo<UserIntegralInfo> baseInfo) {
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                // The count is joined to the unit text, e.g. 120 becomes "120积分".
                                tvIntegral.setText(baseInfo.getData().getIntegralNum() + "积分");
                            }

                            @Override
                            public void refreshToken() {
                                getMyIntegral();
                            }
                        });
                    }

                    @Override
                    public void error(int errorCode, String errorMsg) {

                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventCommunityChooseToHome event) {
        // Takes the new community's code from the event and refreshes points at once, without
        // waiting for the tab to become visible again.
        communityId = event.getCommunityCode();
        getMyIntegral();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:
                // A cancelled capture returns a code other than RESULT_OK and is ignored, so
                // nothing is uploaded.
                if (resultCode == Activity.RESULT_OK) {
                    cameraAlbumPopWindow.displayImage();
                }
                break;
            case SELECT_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // API 19 (KitKat) and above take the KitKat path; older versions go to the
                    // pre-KitKat handler.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        cameraAlbumPopWindow.handleImgeOnKitKat(data);
                    } else {
                        cameraAlbumPopWindow.handleImageBeforeKitKat(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so CheckPermissionUtils can match it to request code 1 or 2
        // and call the stored callback.
        CheckPermissionUtils.getInstance(mContext).permissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView; after this no community events reach the fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the uptime of the last ten taps on the points text, oldest first. Slots that have
     * never been used stay 0.
     */
    private long[] mHits = new long[10];

    /**
     * 5秒内连续点击10次后显示卡片入口
     */
    private void click() {
        // Shifts every timestamp one slot toward index 0, dropping the oldest, so the newest tap
        // goes into the last slot.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // mHits[0] is the tap ten taps back. If it falls within the last 5000 ms, ten taps came in
        // under five seconds. Example: taps every 400 ms put the first of ten taps 3600 ms before
        // the last, and 3600 < 5000 shows the card. Unfilled zero slots fail this test once uptime
        // passes five seconds.
        if (mHits[0] > SystemClock.uptimeMillis() - 5000) {
            ivCard.setVisibility(View.VISIBLE);
        }
    }
}
