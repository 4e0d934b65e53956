package com.seltavex.zhelizhu.launcher.ui.main;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mpaas.nebula.adapter.api.MPNebula;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.bean.event.EventMiniAppBackHome;
import com.seltavex.zhelizhu.launcher.api.tools.AppManagerUtils;
import com.seltavex.zhelizhu.launcher.api.tools.CheckPermissionUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ClickUtil;
import com.seltavex.zhelizhu.launcher.api.tools.PermissionCallBack;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.api.view.NoScrollViewPager;
import com.seltavex.zhelizhu.launcher.jpush.JPushManager;
import com.seltavex.zhelizhu.launcher.ui.home.HomeFragment;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;
import com.seltavex.zhelizhu.launcher.ui.home.service.HomeServiceActivity;
import com.seltavex.zhelizhu.launcher.ui.neighbor.NeighBorFragment;
import com.seltavex.zhelizhu.launcher.ui.share.ShareFragment;
import com.seltavex.zhelizhu.launcher.ui.user.UserFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsBaseFragmentActivity {

    private List<Fragment> fragments;
    private MainAdapter mainAdapter;
    private int backPressTimes;
    private boolean hasChooseCommunity;


    private NoScrollViewPager viewPager;
    ImageView ivHome;
    TextView tvHome;
    LinearLayout llHome;
    ImageView ivDevices;
    TextView tvDevices;
    LinearLayout llDevices;
    ImageView ivMessage;
    TextView tvMessage;
    LinearLayout llMessage;
    ImageView ivUser;
    TextView tvUser;
    LinearLayout llUser;

    @Override
    protected int getLayout() {
        return R.layout.main;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        ivHome = (ImageView) findViewById(R.id.iv_Home);
        tvHome = (TextView) findViewById(R.id.tv_Home);
        llHome = (LinearLayout) findViewById(R.id.ll_Home);
        ivDevices = (ImageView) findViewById(R.id.iv_Devices);
        tvDevices = (TextView) findViewById(R.id.tv_Devices);
        llDevices = (LinearLayout) findViewById(R.id.ll_Devices);
        ivMessage = (ImageView) findViewById(R.id.iv_Message);
        tvMessage = (TextView) findViewById(R.id.tv_Message);
        llMessage = (LinearLayout) findViewById(R.id.ll_Message);
        ivUser = (ImageView) findViewById(R.id.iv_User);
        tvUser = (TextView) findViewById(R.id.tv_User);
        llUser = (LinearLayout) findViewById(R.id.ll_User);
        fragments = new ArrayList<>();

        fragments.add(new HomeFragment());
        fragments.add(new ShareFragment());
        fragments.add(new NeighBorFragment());
        fragments.add(new UserFragment());

        viewPager = (NoScrollViewPager) findViewById(R.id.vp_viewpager);
        viewPager.setOffscreenPageLimit(3);
        initPremission();
        mainAdapter = new MainAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mainAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tvHome.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        ivHome.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_home_check));
                        tvDevices.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivDevices.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_intelligence_uncheck));
                        tvMessage.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_message_uncheck));
                        tvUser.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivUser.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_user_uncheck));
                        break;


                    case 1:
                        tvHome.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivHome.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_home_uncheck));
                        tvDevices.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        ivDevices.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_intelligence_check));
                        tvMessage.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_message_uncheck));
                        tvUser.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivUser.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_user_uncheck));
                        break;


                    case 2:
                        tvHome.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivHome.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_home_uncheck));
                        tvDevices.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivDevices.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_intelligence_uncheck));
                        tvMessage.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        ivMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_message_check));
                        tvUser.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivUser.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_user_uncheck));
                        break;

                    case 3:
                        tvHome.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivHome.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_home_uncheck));
                        tvDevices.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivDevices.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_intelligence_uncheck));
                        tvMessage.setTextColor(ContextCompat.getColor(mContext, R.color.gray_84));
                        ivMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_message_uncheck));
                        tvUser.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        ivUser.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_user_check));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });

        //判断用户是否选择了默认社区；
        //如果没选，跳转到选择社区；
        //如果选了，跳转到社区服务页；
        llDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    hasChooseCommunity = SharedPreferencesUtils.getInstance().getBooleanParam("hasChooseCommunity");
                    if (hasChooseCommunity) {
                        Intent intent = new Intent(mContext, HomeServiceActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(mContext, CommunityChooseActivity.class));
                    }
                }
            }
        });


        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
            }
        });
    }

    private void initPremission() {
        CheckPermissionUtils.getInstance(mContext).initPermission(new PermissionCallBack() {
            @Override
            protected void permitNext(boolean hasRefuse, List<String> refuseList) {

            }
        }, 3, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});

    }

    /**
     * 初始化运行环境
     */
    @Override
    protected void initEventAndData() {
        //小程序白名单认证
        MPNebula.enableAppVerification("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");


        JPushManager.getInstance().setAlias();


    }


    /**
     * 在此处处理Launcher消息
     *
     * @param event 消息类
     */

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventMiniAppBackHome event) {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 系统权限申请回调-转发消息
     *
     * @param requestCode  回调标识
     * @param permissions  权限内容
     * @param grantResults 处理结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CheckPermissionUtils.getInstance(mContext).permissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        if (backPressTimes == 0) {
            ToastUtils.showShort("再按一次退出应用");
            backPressTimes = 1;

            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        backPressTimes = 0;
                    }
                }
            }.start();
        } else {
            AppManagerUtils.getAppManager().finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            super.onBackPressed();
        }
    }
}
