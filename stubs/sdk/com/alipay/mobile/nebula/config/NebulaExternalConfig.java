// Stand-in for the web container's external configuration: the plugins and extensions an app adds.
package com.alipay.mobile.nebula.config;

import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;

import java.util.List;

public abstract class NebulaExternalConfig {

    public abstract List<H5PluginConfig> getPlugins();

    public abstract List<ExtensionMetaInfo> getExtensions();
}
