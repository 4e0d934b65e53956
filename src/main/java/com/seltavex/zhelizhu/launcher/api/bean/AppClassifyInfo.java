package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 服务分类（appClassify 的一项）。
 * No caller reads its fields yet, so it has none; Gson skips the keys the server sends.
 */
public class AppClassifyInfo implements Serializable {
}
