package com.seltavex.zhelizhu.launcher.api.tools;

/**
 * Callback contract for moving and removing items by position.
 */
public interface ItemTouchMoveListener {
    //移动
    boolean onItemMove(int fromPosition, int toPosition);

    //删除
    boolean onItemRemove(int position);
}
