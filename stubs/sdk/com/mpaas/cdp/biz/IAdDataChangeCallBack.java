// Stand-in for the ad service's view callback: told when a space's data changed (null: reload all).
package com.mpaas.cdp.biz;

import com.mpaas.cdp.structure.SpaceInfo;

public interface IAdDataChangeCallBack {

    void onChange(SpaceInfo spaceInfo);
}
