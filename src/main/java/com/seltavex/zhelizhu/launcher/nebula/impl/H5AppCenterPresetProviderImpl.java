package com.seltavex.zhelizhu.launcher.nebula.impl;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

/**
 * 预置小程序包的提供者：本应用不预置包，容器按默认处理
 */
public class H5AppCenterPresetProviderImpl implements H5AppCenterPresetProvider {
}
