package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 刷新令牌的返回值（refresh-token）。
 * No caller reads its fields yet, so it has none; Gson skips the keys the server sends.
 */
public class RefreshTokenInfo implements Serializable {
}
