/*
 * Shows a swipeable series of five intro images with a matching row of indicator dots. The same
 * imgIds list sets both the page count and the dot count. Selecting a page moves the checked dot
 * and shows the login button only on the last page. Tapping that button records in preferences
 * that the intro was seen, then opens the main screen or the login screen depending on the stored
 * login flag, and closes this screen.
 */
package com.seltavex.zhelizhu.launcher.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.view.PointView;
import com.seltavex.zhelizhu.launcher.ui.login.LoginActivity;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AbsBaseFragmentActivity {

    private ViewPager viewPager;
    private List<Integer> imgIds;
    private SplashAdapter splashAdapter;
    private List<PointView> pointViews;
    private LinearLayout layout;
    private TextView tvLogin;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        layout = (LinearLayout) findViewById(R.id.layout_point);
        tvLogin = (TextView) findViewById(R.id.tv_login);

        // imgIds drives the pager adapter, the dot loop and the last-page check, so adding an
        // image adds a page and a dot together.
        imgIds = new ArrayList<>();
        pointViews = new ArrayList<>();

        imgIds.add(R.drawable.ic_splash_1);
        imgIds.add(R.drawable.ic_splash_2);
        imgIds.add(R.drawable.ic_splash_3);
        imgIds.add(R.drawable.ic_splash_4);
        imgIds.add(R.drawable.ic_splash_5);

        splashAdapter = new SplashAdapter(this, imgIds);
        viewPager.setAdapter(splashAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 5 images, only position 4 shows the login button; every other page hides it
                // with GONE.
                if (position == imgIds.size() - 1) {
                    tvLogin.setVisibility(View.VISIBLE);
                } else {
                    tvLogin.setVisibility(View.GONE);
                }

                // Exactly one dot ends up checked, the one whose index equals the selected page.
                for (int i = 0; i < pointViews.size(); i++) {
                    if (i == position) {
                        pointViews.get(i).setCheck(true);
                    } else {
                        pointViews.get(i).setCheck(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The dots are created after the listener is registered, but before any page can be
        // selected, so the loop above always sees the full list.
        for (int i = 0; i < imgIds.size(); i++) {
            PointView pointView = new PointView(this, PointView.Type.POINT);
            // Dot 0 starts checked to match the pager's first page, because onPageSelected does
            // not fire for the initial page.
            if (i == 0) {
                pointView.setCheck(true);
            } else {
                pointView.setCheck(false);
            }
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // These values are in pixels, so each dot takes 60 by 60 px plus 5 px on each side, 70
            // px per dot.
            pointParams.leftMargin = 5;
            pointParams.width = 60;
            pointParams.height = 60;
            pointParams.rightMargin = 5;
            pointView.setLayoutParams(pointParams);
            pointViews.add(pointView);
            layout.addView(pointView);
        }

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "isSplash" flag goes to the "zjy-splash" file, not the store used by
                // SharedPreferencesUtils.
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("zjy-splash", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isSplash", true);
                // commit writes synchronously, so the flag is saved before this screen finishes.
                editor.commit();

                // The login flag is read from a different store than the one just written, and it
                // alone picks the next screen.
                boolean login = SharedPreferencesUtils.getInstance().getBooleanParam("isLogin");
                if (login) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so pressing back from the next one does not
                    // return to the intro.
                    finish();
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initEventAndData() {

    }
}
