/*
 * Callback that NoDoubleClickUtils.onNoDouble invokes when a click passes its interval check.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

/**
 * 防止重复点击的事件
 */

public interface NoDoubleClickListener {
    public void Click();
}
