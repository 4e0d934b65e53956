package com.seltavex.zhelizhu.launcher.nebula.service;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * 启动时初始化容器配置的服务（描述表里登记为非懒加载），实现见 H5NebulaInitServiceImpl
 */
public abstract class H5NebulaInitService extends ExternalService {
}
