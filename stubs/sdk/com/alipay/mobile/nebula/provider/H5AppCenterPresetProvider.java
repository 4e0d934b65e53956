// Stand-in for the web container's provider of preset (bundled) mini program packages; the
// container here asks nothing of it.
package com.alipay.mobile.nebula.provider;

public interface H5AppCenterPresetProvider {
}
