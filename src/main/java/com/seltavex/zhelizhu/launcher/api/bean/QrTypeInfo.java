package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 二维码类型（数据字典 qrTypeList 的一项）。
 * No caller reads its fields yet, so it has none; Gson skips the keys the server sends.
 */
public class QrTypeInfo implements Serializable {
}
