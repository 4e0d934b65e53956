/*
 * Feeds mini program bridge calls to the app's plugins through H5PluginManager.dispatch on a
 * logged-in main screen, and checks the web container providers the app registers. Each test
 * starts from setUp: backend up, member logged in, and the home tab showing the member's community
 * name, so calls that read member or home state see loaded data. Results come back in the list
 * that dispatch returns, which can be filled after the call; a null list means the plugin left the
 * event to the container.
 */
package com.seltavex.zhelizhu.launcher.nebula;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5PluginManager;
import com.alipay.mobile.nebula.config.NebulaExternalConfigImpl;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.nebula.impl.H5AppCenterPresetProviderImpl;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The bridge calls a mini program makes, delivered as the web container does, and the container hooks. */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramBridgeTest {

    private Activity main;

    @Before
    public void setUp() {
        AppRun.backend();
        MPNebula.enableAppVerification(null);
        main = AppRun.logIn("13800000001", "Zlz123456");
        TextView house = main.findViewById(R.id.tv_house_name);
        // The community name appearing is the point at which the home tab has loaded the member's
        // data.
        AppRun.waitFor(() -> "西溪花园".equals(house.getText().toString()));
    }

    @Test
    public void miniProgramGetsTheMembersPhoneAndAnAuthCode() {
        // The first result carries the mobile of the member logged in during setUp.
        assertEquals("13800000001", H5PluginManager.dispatch(main, "getPhoneNumber", new JSONObject()).get(0).getString("mobile"));
        List<JSONObject> auth = H5PluginManager.dispatch(main, "getAuthCode", new JSONObject());
        // The auth code arrives after dispatch returns, so the returned list is polled until a
        // result is added; the code must be 32 lowercase hex digits.
        AppRun.waitFor(() -> !auth.isEmpty());
        assertTrue(auth.get(0).getString("authCode").matches("[0-9a-f]{32}"));
    }

    @Test
    public void pageLoadUrlEventReachesThePluginAndIsLeftToTheContainer() {
        JSONObject load = new JSONObject();
        load.put("url", "https://example.invalid/exchange");
        // A null result leaves the URL to the container; the log line under tag lzwww shows the
        // plugin still received the event.
        assertNull(H5PluginManager.dispatch(main, "h5PageShouldLoadUrl", load));
        assertTrue(ShadowLog.getLogsForTag("lzwww").stream().anyMatch(l -> "action: h5PageShouldLoadUrl".equals(l.msg)));
    }

    @Test
    public void homeAndNavigationCallsActInTheApp() {
        TextView house = main.findViewById(R.id.tv_house_name);
        // Blanking the name first means the wait below only passes if refreshHome reloads the home
        // tab.
        house.setText("");
        H5PluginManager.dispatch(main, "refreshHome", new JSONObject());
        AppRun.waitFor(() -> "西溪花园".equals(house.getText().toString()));

        ViewPager pager = main.findViewById(R.id.vp_viewpager);
        main.findViewById(R.id.ll_User).performClick();
        // The user tab is page 3 of the main pager; backHome must return it to page 0.
        assertEquals(3, pager.getCurrentItem());
        H5PluginManager.dispatch(main, "backHome", new JSONObject());
        assertEquals(0, pager.getCurrentItem());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        H5PluginManager.dispatch(main, "toSelectCommunity", new JSONObject());
        assertEquals("请选择有效服务期的小区", ShadowToast.getTextOfLatestToast());
        assertEquals(CommunityChooseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MicroApplicationContext framework = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        JSONObject certification = new JSONObject();
        certification.put("path", "/pages/house/certify?roomId=r1");
        // With only a path, linkToHouseCertification starts a fixed mini program id and passes the
        // path as its page parameter; linkToMiniProgram below takes the id from the call.
        H5PluginManager.dispatch(main, "linkToHouseCertification", certification);
        assertEquals("2021000000000002", framework.getLastStartedApp().appId);
        assertEquals("/pages/house/certify?roomId=r1", framework.getLastStartedApp().params.getString("page"));
        JSONObject other = new JSONObject();
        other.put("appId", "2021000000000008");
        other.put("path", "/pages/parking/index");
        H5PluginManager.dispatch(main, "linkToMiniProgram", other);
        assertEquals("2021000000000008", framework.getLastStartedApp().appId);
        assertEquals("/pages/parking/index", framework.getLastStartedApp().params.getString("page"));
    }

    @Test
    public void containerHooksAreInPlaceAfterStart() {
        assertNotNull("main screen enables app verification", MPNebula.getAppVerificationKey());
        assertTrue(H5Utils.getProvider(H5AppCenterPresetProvider.class.getName()) instanceof H5AppCenterPresetProviderImpl);
        boolean[] cancelled = {false};
        H5ReceivedSslErrorHandler ssl = H5Utils.getProvider(H5ReceivedSslErrorHandler.class.getName());
        // The SSL error handler must take the cancel route: the second argument is invoked and
        // flips the flag.
        ssl.onReceivedSslError(null, () -> cancelled[0] = true, null);
        assertTrue(cancelled[0]);
        // each config instance gives the full list, however many were made before
        assertEquals(7, new NebulaExternalConfigImpl().getPlugins().size());
        assertEquals(7, new NebulaExternalConfigImpl().getPlugins().size());
    }
}
