/*
 * Receives the permission outcome and the denied list; permitDialogCustom is an empty overridable
 * hook.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import java.util.List;

public abstract class PermissionCallBack {

    protected abstract void permitNext(boolean allPermit, List<String> deniedPermissions);

    //用于内部类接口的定制化
    public void permitDialogCustom() {

    }

}
