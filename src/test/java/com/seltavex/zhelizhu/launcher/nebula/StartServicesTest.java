/*
 * Checks that starting the application registers the app's own H5AppCenterPresetProvider
 * implementation from the framework's service description table.
 */
package com.seltavex.zhelizhu.launcher.nebula;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.seltavex.zhelizhu.launcher.nebula.impl.H5AppCenterPresetProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartServicesTest {

    @Test
    public void theDescriptionTableStartsItsNonLazyServicesWithTheApp() {
        String name = H5AppCenterPresetProvider.class.getName();
        // A plain string goes under the provider name first, so the instanceof check below only
        // passes if onCreate replaced it.
        H5Utils.setProvider(name, "none");
        // The process starting: the framework builds its services from the table; nothing looks one up.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(H5Utils.<Object>getProvider(name) instanceof H5AppCenterPresetProviderImpl);
    }
}
