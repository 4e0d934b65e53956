package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 首页 icon / 场景服务（iconList、sceneList 的一项）。
 * No caller reads its fields yet, so it has none; Gson skips the keys the server sends.
 */
public class HomeLeftSceneServiceInfo implements Serializable {
}
