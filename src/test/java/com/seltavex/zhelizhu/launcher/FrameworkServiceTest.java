package com.seltavex.zhelizhu.launcher;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.seltavex.zhelizhu.launcher.nebula.impl.H5AppCenterPresetProviderImpl;
import com.seltavex.zhelizhu.launcher.nebula.impl.H5NebulaInitServiceImpl;
import com.seltavex.zhelizhu.launcher.nebula.service.H5NebulaInitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The framework stand-in gives, by interface name, the class the app's MetaInfoConfig table registers. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkServiceTest {

    @Test
    public void serviceByInterfaceIsTheRegisteredClass() {
        // Non-lazy in the table: created at start, before anyone asks, so its providers are already set.
        assertTrue(H5Utils.getProvider(H5AppCenterPresetProvider.class.getName()) instanceof H5AppCenterPresetProviderImpl);
        Object service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5NebulaInitService.class.getName());
        // instanceof accepts the registered class or a subclass of it.
        assertTrue(service instanceof H5NebulaInitServiceImpl);
    }
}
