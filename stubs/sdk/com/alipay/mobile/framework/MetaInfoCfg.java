// Stand-in for the mobile platform framework's description table base: the build's table
// (MetaInfoConfig, MetaInfoConfig_<region>) extends it.
package com.alipay.mobile.framework;

import java.util.List;
import java.util.Map;

public abstract class MetaInfoCfg {

    public abstract boolean hasDescriptions();

    public abstract Map<String, List<MicroDescription<?>>> getDescriptions();
}
