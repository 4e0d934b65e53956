/*
 * Declares the app's JPush service by subclassing JCommonService unchanged.
 */
package com.seltavex.zhelizhu.launcher.jpush;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
