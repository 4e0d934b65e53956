/*
 * Called with the update dialog's confirm button text when that button is tapped.
 */
package com.seltavex.zhelizhu.launcher.service;

/**
 * 更新弹框“确定”按钮回调
 */
public interface DialogOkBtnListener {
    void DealSom(String result);
}
