/*
 * Called with the update dialog's cancel button text when that button is tapped.
 */
package com.seltavex.zhelizhu.launcher.service;

/**
 * 更新弹框“取消”按钮回调
 */
public interface DialogNoBtnListener {
    void DealSom(String result);
}
