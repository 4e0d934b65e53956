/*
 * Plays the scene's introduction video from the "playUrl" extra with standard play and seek
 * controls, under an action bar whose back action closes the screen. initEventAndData uses the
 * VideoView found in initView, so it relies on initView running first.
 */
package com.seltavex.zhelizhu.launcher.ui.home.video;

import android.widget.MediaController;
import android.widget.VideoView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;

/**
 * 场景服务介绍视频：播放传入的 playUrl
 */
public class ServiceVideoActivity extends AbsBaseFragmentActivity {

    private ZActionBar actionBar;
    private VideoView videoView;

    @Override
    protected int getLayout() {
        return R.layout.activity_service_video;
    }

    @Override
    protected void initView() {
        actionBar = findViewById(R.id.action_bar);
        videoView = findViewById(R.id.surface_view);
        actionBar.setTitleName("视频");
        actionBar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // The MediaController gives the user pause and seek controls anchored to the video view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("playUrl"));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the activity is torn down so the media player is released.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
