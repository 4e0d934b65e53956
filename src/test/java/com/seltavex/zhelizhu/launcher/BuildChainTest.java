/*
 * Checks that an api-layer view works in a plain support activity: ZActionBar inflates its layout
 * through the api module's generated R, shows a title, finds its back icon drawable in the
 * packaged resources and runs the left action on a tap.
 */
package com.seltavex.zhelizhu.launcher;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.api.R;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** aar classes, aapt's R and resource apk, Robolectric: an api-layer view inflates its layout in a support activity. */
@RunWith(RobolectricTestRunner.class)
public class BuildChainTest {

    @Test
    public void actionBarInflatesThroughGeneratedR() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZActionBar bar = new ZActionBar(activity);
        activity.setContentView(bar);
        bar.setTitleName("标题");
        // A one-slot array so the lambda can record that it ran.
        boolean[] back = {false};
        bar.setLeftBgResource(() -> back[0] = true);

        assertEquals("标题", ((TextView) bar.findViewById(R.id.title_name_text)).getText().toString());
        ImageView backImg = bar.findViewById(R.id.back_img);
        // A null drawable would mean the icon's resource was not found in the packaged resources.
        assertNotNull("ic_back from the resource apk", backImg.getDrawable());
        // A tap on the back icon should call the action set through setLeftBgResource.
        backImg.performClick();
        assertTrue(back[0]);
    }
}
